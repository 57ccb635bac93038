// Stand-in for Google Play services' com.google.android.gms.games.Games (only what the game calls).
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshots;

/** Entry points of the games service: saved games (an in-memory store) and achievements. */
public final class Games {

    public static final Api<GamesOptions> API = new Api<GamesOptions>("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("games");

    /** Saved games, kept in memory for the life of the process. */
    public static final Snapshots Snapshots = new Snapshots();

    public static final AchievementsApi Achievements = new AchievementsApi();

    private Games() {
    }

    /** Signs the account out of games: the next connect() asks for sign-in again. */
    public static PendingResult<Status> signOut(GoogleApiClient client) {
        GoogleApiClient.signInAvailable = false;
        return new PendingResult<Status>(new Status(GamesStatusCodes.STATUS_OK));
    }

    /** Options of the games API. */
    public static final class GamesOptions {
        private GamesOptions() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public GamesOptions build() {
                return new GamesOptions();
            }
        }
    }

    /** Achievements: the stand-in has no server, so unlocking and revealing do nothing. */
    public static final class AchievementsApi {
        public void unlock(GoogleApiClient client, String id) {
        }

        public void reveal(GoogleApiClient client, String id) {
        }

        /** The achievements screen; nothing handles it here. */
        public android.content.Intent getAchievementsIntent(GoogleApiClient client) {
            return new android.content.Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }

    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

    /** Leaderboards: no server, so submitted scores go nowhere. */
    public static final class LeaderboardsApi {
        public android.content.Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new android.content.Intent("com.google.android.gms.games.VIEW_LEADERBOARD");
        }

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        }
    }
}
