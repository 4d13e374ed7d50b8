// Stand-in for the app's backend server: one path's handler, computing its reply from the store
// and the request's parameters (all strings).
package backend;

import java.util.Map;

public interface Route {
    Reply handle(Map<String, String> params);
}
