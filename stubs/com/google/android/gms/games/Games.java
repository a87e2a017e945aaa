// Stand-in for Google Play Games' Games entry point: a plain local stand-in, no network and no
// real service. There is one local player; unlocked achievements and submitted scores are kept in
// public fields, so tests can see what reached the service.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Games {

    public static final String API = "games";
    public static final String SCOPE_GAMES = "games scope";
    public static final Players Players = new Players();
    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();

    /**
     * Signs out, which disconnects the client.
     */
    public static void signOut(GoogleApiClient client) {
        client.disconnect();
    }

    public static class Players {
        /**
         * The signed-in player: always the one local player.
         */
        public LocalPlayer getCurrentPlayer(GoogleApiClient client) {
            return new LocalPlayer();
        }
    }

    public static class LocalPlayer {
        public String getDisplayName() {
            return "Player One";
        }
    }

    public static class Achievements {
        /**
         * Ids of the unlocked achievements, in the order they arrived.
         */
        public final List<String> unlocked = new ArrayList<>();

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }

        public void unlock(GoogleApiClient client, String achievementId) {
            unlocked.add(achievementId);
        }
    }

    public static class Leaderboards {
        /**
         * The last score submitted to each leaderboard, by leaderboard id.
         */
        public final Map<String, Long> scores = new LinkedHashMap<>();

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            scores.put(leaderboardId, score);
        }
    }
}
