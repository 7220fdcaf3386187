/*
 * Stand-in for the Branch SDK's universal object (Branch 5.x is not served). Its link is made on
 * the device, with no network: under the string resource "branch_link_domain" (looked up by name; a
 * bare host gets https://, a value with a scheme is used as it is) or, without that resource, under
 * <package name>://link; the path is the canonical identifier; the query holds the custom metadata
 * (entries with a value), the title, description and image as $og_title, $og_description and
 * $og_image_url, and the marker Branch.LINK_MARKER=1 by which a session knows the link.
 */
package io.branch.indexing;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

import io.branch.referral.Branch;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

public class BranchUniversalObject {
    private String canonicalIdentifier;
    private String title;
    private String description;
    private String imageUrl;
    private CONTENT_INDEX_MODE indexMode = CONTENT_INDEX_MODE.PUBLIC;
    private ContentMetadata metadata = new ContentMetadata();

    public enum CONTENT_INDEX_MODE {
        PUBLIC
    }

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE indexMode) {
        this.indexMode = indexMode;
        return this;
    }

    public BranchUniversalObject setContentMetadata(ContentMetadata metadata) {
        this.metadata = metadata;
        return this;
    }

    /**
     * The link is always made here, so defaultToLongUrl changes nothing; it is the long form of
     * the link.
     */
    public String getShortUrl(Context context, LinkProperties linkProperties, boolean defaultToLongUrl) {
        Uri.Builder link = Branch.newLink(context);
        if (canonicalIdentifier != null) {
            for (String segment : canonicalIdentifier.split("/")) {
                if (!segment.isEmpty()) link.appendPath(segment);
            }
        }
        for (Map.Entry<String, String> entry : metadata.getCustomMetadata().entrySet()) {
            if (entry.getValue() != null) link.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        if (title != null) link.appendQueryParameter("$og_title", title);
        if (description != null) link.appendQueryParameter("$og_description", description);
        if (imageUrl != null) link.appendQueryParameter("$og_image_url", imageUrl);
        link.appendQueryParameter(Branch.LINK_MARKER, "1");
        return link.build().toString();
    }
}
