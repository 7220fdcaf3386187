/*
 * Classifies a campaign as editorial, sales or default.
 */
package com.telvitix.akwizz.data.model

enum class CampaignType {
    EDITORIAL,

    SALES,

    DEFAULT
}
