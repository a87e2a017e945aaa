// Stand-in for AdMob's RewardItem (the reward a rewarded video grants): a plain local stand-in, no
// network and no ad service. The code reads nothing from it.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
