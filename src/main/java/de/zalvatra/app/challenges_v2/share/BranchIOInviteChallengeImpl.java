/*
 * Builds a short Branch deep link for an invite and then offers it through the system share
 * chooser. setChallenge must run before startChallenge, because it stores the invite component
 * that both startChallenge and prepareBranchDict read. prepareBranchDict merges the invite's
 * custom properties with tracking ids and Open Graph fields into the link data. The link callback
 * appends the created URL to the invite text and marks the challenge complete just before the
 * chooser opens.
 */
package de.zalvatra.app.challenges_v2.share;

import android.content.Context;
import android.content.Intent;

import de.zalvatra.app.challenges_v2.ANativeChallengeImpl;
import de.zalvatra.app.model.components.challenge.BranchIOInviteComponent;
import de.zalvatra.app.model.components.challenge.ChallengeComponent;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BranchIOInviteChallengeImpl extends ANativeChallengeImpl {

    private BranchIOInviteComponent invite;

    @Override
    public void setChallenge(ChallengeComponent challenge) {
        super.setChallenge(challenge);
        // Keeps the first BranchIOInviteComponent of the challenge; startChallenge and
        // prepareBranchDict dereference it directly, so it must be non-null by then.
        invite=challenge.getFirst(BranchIOInviteComponent.class);
    }

    @Override
    public void startChallenge() {
        Branch branch = Branch.getInstance(context.getApplicationContext());

        branch.getShortUrl(invite.tags, invite.channel, invite.feature, invite.stage,prepareBranchDict(),
                new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error){
                        try {

                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            // Add data to the intent, the receiving app will decide
                            // what to do with it.
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, invite.subject);
                            // Text and link are joined with one space, so text "Join me" and link
                            // U give "Join me U".
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, invite.text + " " + url);

                            sharingIntent.setType("text/plain");
                            Context activity = context;
                            // Completion happens only when a context exists, and it is recorded
                            // before the chooser is shown, so it does not depend on the user
                            // actually sharing.
                            if(activity != null) {
                                completeChallenge();
                                activity.startActivity(Intent.createChooser(sharingIntent, "Choose"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Custom properties are copied first, so the fixed keys written afterwards replace any
     * property of the same name; for example, a property "challenge_id" ends up holding
     * challenge.id. The optional Open Graph keys and X_REFERRAL_CAMPAIGN are added only when
     * non-null.
     */
    private JSONObject prepareBranchDict(){
        JSONObject monsterMetadata = new JSONObject();

        try {
            Iterator<String> iter = invite.properties.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                monsterMetadata.put(key, invite.properties.get(key));
            }

            monsterMetadata.put("user_id_hash", nativeChallengeComponent.userIdHash);
            monsterMetadata.put("challenge_id", challenge.id);
            monsterMetadata.put("campaign_id", challenge.campaignId);

            monsterMetadata.put("$og_title", invite.og_title);
            monsterMetadata.put("$og_description", invite.og_description);
            monsterMetadata.put("$og_image_url", invite.og_image_url);
            if (invite.og_video != null) monsterMetadata.put("$og_video", invite.og_video);
            if (invite.og_url != null) monsterMetadata.put("$og_url", invite.og_url);
            if (invite.og_app_id != null) monsterMetadata.put("$og_app_id", invite.og_app_id);
            if (invite.og_redirect != null) monsterMetadata.put("$og_redirect", invite.og_redirect);
            if (invite.X_REFERRAL_CAMPAIGN != null) monsterMetadata.put("X_REFERRAL_CAMPAIGN", invite.X_REFERRAL_CAMPAIGN);

        } catch (JSONException ex) {
            // A JSONException skips the remaining puts, so the returned object holds only the keys
            // added before it.
            ex.printStackTrace();
        }
        return monsterMetadata;
    }
}
