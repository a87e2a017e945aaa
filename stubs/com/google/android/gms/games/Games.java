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

    /**
     * The Games API, for GoogleApiClient.Builder.a.
     */
    public static final String d = "games";
    /**
     * The Games scope, for GoogleApiClient.Builder.a.
     */
    public static final String b = "games scope";
    public static final Players p = new Players();
    public static final Achievements h = new Achievements();
    public static final Leaderboards k = new Leaderboards();

    /**
     * Signs out, which disconnects the client.
     */
    public static void b(GoogleApiClient client) {
        client.g();
    }

    public static class Players {
        /**
         * The signed-in player: always the one local player.
         */
        public LocalPlayer b(GoogleApiClient client) {
            return new LocalPlayer();
        }
    }

    public static class LocalPlayer {
        /**
         * The player's display name.
         */
        public String c() {
            return "Player One";
        }
    }

    public static class Achievements {
        /**
         * Ids of the unlocked achievements, in the order they arrived.
         */
        public final List<String> unlocked = new ArrayList<>();

        /**
         * An intent for the achievements screen.
         */
        public Intent a(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }

        public void a(GoogleApiClient client, String achievementId) {
            unlocked.add(achievementId);
        }
    }

    public static class Leaderboards {
        /**
         * The last score submitted to each leaderboard, by leaderboard id.
         */
        public final Map<String, Long> scores = new LinkedHashMap<>();

        /**
         * An intent for the leaderboards screen.
         */
        public Intent a(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }

        public void a(GoogleApiClient client, String leaderboardId, long score) {
            scores.put(leaderboardId, score);
        }
    }
}
