// Stand-in for the Sophix hot-patch SDK, which no registry serves: loads no patch.
package com.taobao.sophix;

public class SophixManager {

    private static SophixManager instance;

    private SophixManager() {
    }

    public static synchronized SophixManager getInstance() {
        if (instance == null) {
            instance = new SophixManager();
        }
        return instance;
    }

    public void queryAndLoadNewPatch() {
    }
}
