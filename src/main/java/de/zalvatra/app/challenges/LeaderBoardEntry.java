/*
 * Parses one leaderboard row from JSON: score at the top level, id and name inside a nested user
 * object.
 */
package de.zalvatra.app.challenges;

import org.json.JSONObject;

public class LeaderBoardEntry {
    public String id;
    public String name;
    public int score;

    public static LeaderBoardEntry from(JSONObject o) {
        LeaderBoardEntry b = new LeaderBoardEntry();
        return b.updateFrom(o);
    }

    private LeaderBoardEntry updateFrom(JSONObject o) {
        // A missing score gives 0; without a user object, id and name stay null.
        this.score = o.optInt("score");
        JSONObject userObj = o.optJSONObject("user");
        if (userObj != null) {
            this.id = userObj.optString("id");
            this.name = userObj.optString("name");
        }
        return this;
    }
}
