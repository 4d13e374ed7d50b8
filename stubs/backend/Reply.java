// Stand-in for the app's backend server: the reply envelope
// {"success":bool,"login":bool,"message":"...","data":{...}} that DataAccessFacade.jsonString2ResultInfo parses.
package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Reply {
    boolean success;
    Boolean login; // null: the server sets it from the request's userID
    String message = "";
    Map<String, Object> data = new LinkedHashMap<>();
    transient List<?> list; // when set, "data" is this array (the replies NetUtil parses as a list)

    static Reply ok() {
        Reply r = new Reply();
        r.success = true;
        return r;
    }

    static Reply ok(String message) {
        Reply r = ok();
        r.message = message;
        return r;
    }

    static Reply fail(String message) {
        Reply r = new Reply();
        r.message = message;
        return r;
    }

    static Reply list(List<?> items) {
        Reply r = ok();
        r.list = items;
        return r;
    }

    Reply put(String key, Object value) {
        data.put(key, value);
        return this;
    }
}
