// Stand-in for the host framework's reward wrapper base.
package com.tendcloud.wd.ad;

public abstract class RewardWrapper extends ShowWrapper {
}
