// Stand-in for AdMob's RewardedVideoAdListener: a plain local stand-in, no network and no ad
// service. What each method means, worked out from MainTab (its one implementer) and the order a
// rewarded video runs in (opened, started, completed, rewarded, closed):
//   B_()          opened: the first of the empty ones MainTab declares, in run order,
//   C_()          started: the next one,
//   c()           left the app (the player tapped the ad): the last empty one,
//   D_()          closed: MainTab loads the next video and charges the after-video cost,
//   a(RewardItem) rewarded: the only one handed the reward,
//   E_()          completed: MainTab looks at the hero's state once the video has run,
//   b_(int)       failed to load: the only one handed a number, an error code.
// RewardedVideoAd.b() calls B_(), C_(), a(RewardItem) and D_(), in that order.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void B_();

    void C_();

    void c();

    void D_();

    void a(RewardItem rewardItem);

    void E_();

    void b_(int errorCode);
}
