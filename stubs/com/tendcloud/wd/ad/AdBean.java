// Stand-in for the host framework's online ad config: no daily cap (-1), not free, shown every time.
package com.tendcloud.wd.ad;

public class AdBean {
    public int limit = -1;
    public boolean free;
    public float showRate = 1.0f;

    public int getLimit() {
        return limit;
    }

    public boolean isFree() {
        return free;
    }

    public float getShowRate() {
        return showRate;
    }
}
