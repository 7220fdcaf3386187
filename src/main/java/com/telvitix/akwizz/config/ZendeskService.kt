/*
 * Opens Zendesk Support screens (help center, a single article or a new request) set up with a
 * subject, tags and custom fields. The fields describe the user, a campaign or a points
 * transaction, and the device. Each public show method builds a Configuration through
 * createZendeskRequest, which gathers fields from the campaign, transaction, user and settings
 * builders in that order, and then launches the matching activity. restApi and userModel are read
 * from the app container when the object is first touched, so KwzApp.app must already be set up by
 * then. The campaign and transaction builders write shared campaign data to the same field ids.
 */
package com.telvitix.akwizz.config

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.telvitix.akwizz.IUserModel
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.data.api.IRestApi
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.TransactionSmiles
import com.telvitix.akwizz.data.model.User
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import zendesk.configurations.Configuration
import zendesk.support.CustomField
import zendesk.support.ListArticleQuery
import zendesk.support.SearchArticle
import zendesk.support.Support
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.guide.ViewArticleActivity
import zendesk.support.request.RequestActivity

object ZendeskService {

    /**
     * Read once when the object initializes; the service does not pick up a later change to the
     * container.
     */
    private var restApi: IRestApi = KwzApp.app.container.restApi
    private var userModel: IUserModel = KwzApp.app.container.userModel

    /**
     * Opens the Zendesk article with the requested article id. If it cannot be found,
     * the article list is shown instead.
     */
    fun showZendeskArticleById(
            context: Context,
            articleId: String,
            campaign: AbstractCampaign,
            user: User?
    ) {
        try {
            // The !! throws if Support has no provider, for example before Zendesk is initialized;
            // the catch below shows that error as a toast.
            val provider = Support.INSTANCE.provider()?.helpCenterProvider()!!

            val articleListQuery = ListArticleQuery()
            // The page size is set large so that one request returns every article and the id
            // lookup can see all of them.
            articleListQuery.resultsPerPage = 999999

            provider.listArticles(articleListQuery, object : ZendeskCallback<List<SearchArticle>>() {
                override fun onSuccess(articles: List<SearchArticle>?) {
                    // find the article(s) to display
                    val articleToShow = articles?.find { article -> article.article.id == articleId.toLong() }

                    if (articleToShow != null) {
                        val config = createZendeskRequest(context, user, campaign)
                        ViewArticleActivity.builder(articleToShow.article).show(context, config)
                        return
                    }

                    // If the requested article is not listed, fall back to the
                    // default article list.
                    showZendeskArticlesList(context, user, campaign)
                }

                override fun onError(errorResponse: ErrorResponse?) {
                    // If there's an error getting the articles, just show the article list.
                    showZendeskArticlesList(context, user, campaign)
                }
            })

        } catch (ex: Throwable) {
            // Falls back to localizedMessage when message is null; the text shown can still be
            // null.
            Toast.makeText(context, ex.message ?: ex.localizedMessage, Toast.LENGTH_LONG).show()
        }
    }

    fun showZendeskArticlesList(
            context: Context,
            user: User?,
            campaign: AbstractCampaign? = null,
            transactionSmiles: TransactionSmiles? = null,
    ) {
        val config = createZendeskRequest(context, user, campaign, transactionSmiles)
        HelpCenterActivity.builder().show(context, config)
    }

    fun showZendeskCreateATicketPage(
            context: Context,
            user: User?,
            campaign: AbstractCampaign? = null,
            transactionSmiles: TransactionSmiles? = null,
    ) {
        val config = createZendeskRequest(context, user, campaign, transactionSmiles)
        RequestActivity.builder().show(context, config)
    }

    fun createZendeskBetaFeedback(context: Context, user: User) {
        // Unlike createZendeskRequest, this adds no tags and no campaign or transaction fields;
        // the subject carries the user agent and email instead.
        val config = RequestActivity.builder()
                .withRequestSubject("Beta Feedback | Android | ${restApi.userAgent} | ${user.emailAddress}")
                .withCustomFields(createZendeskFields(context, null, null, user))
                .config()

        // A fresh builder shows the screen, and the config passed to it supplies the subject and
        // fields.
        RequestActivity.builder().show(context, config)
    }

    private fun createZendeskRequest(
            context: Context,
            user: User?,
            campaign: AbstractCampaign? = null,
            transactionSmiles: TransactionSmiles? = null,
    ): Configuration {

        // The campaign takes priority over the transaction. With no campaign and a transaction for
        // campaign 42 named "x", the subject is "42-x"; with neither, the template yields
        // "null-null".
        val campaignId = campaign?.id ?: transactionSmiles?.campaignId
        val campaignInternalName = campaign?.internalName ?: transactionSmiles?.campaignInternalName

        val config = RequestActivity.builder()
                .withRequestSubject("$campaignId-$campaignInternalName")
                .withCustomFields(createZendeskFields(context, campaign, transactionSmiles, user))
                .withTags(createZendeskTags(campaign))
                .config()

        return config
    }

    private fun createZendeskTags(campaign: AbstractCampaign?): List<String> {
        // Null keys are dropped; a null campaign or null tag list gives an empty tag list.
        return campaign?.categoryTags?.filter { categoryTag -> categoryTag.key != null }?.map { categoryTag -> categoryTag.key!! } ?: listOf()
    }

    private fun createZendeskFields(context: Context,
                                    campaign: AbstractCampaign?,
                                    transactionSmiles: TransactionSmiles?,
                                    user: User?): List<CustomField> {

        // Settings fields are always appended, so even a call with every argument null sends one
        // field.
        val customFields = ArrayList<CustomField>()

        if (campaign != null) {
            customFields.addAll(createZendeskCampaignFields(campaign))
        }

        if (transactionSmiles != null) {
            customFields.addAll(createZendeskTransactionSmilesFields(transactionSmiles))
        }

        if (user != null) {
            customFields.addAll(createZendeskUserFields(user))
        }

        customFields.addAll(createZendeskSettingsFields(context))

        return customFields
    }

    private fun createZendeskTransactionSmilesFields(transactionSmiles: TransactionSmiles): Collection<CustomField> {
        val customFields = ArrayList<CustomField>()

        customFields.add(CustomField(360000380740L, transactionSmiles.id.toString()))
        customFields.add(CustomField(360000387760L, transactionSmiles.status))

        // createdAt is taken as epoch milliseconds and converted to the device's local date and
        // time.
        val parsedDate = Instant.ofEpochMilli(transactionSmiles.createdAt).atZone(ZoneId.systemDefault()).toLocalDateTime()

        customFields.add(CustomField(360000386440L, parsedDate.format(DateTimeFormatter.ISO_DATE)))
        // The local time is re-zoned to get an instant; ISO_INSTANT prints it in UTC with a
        // trailing Z, while the field above holds only the local calendar date.
        customFields.add(CustomField(360000380780L, parsedDate.atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ISO_INSTANT)))

        customFields.add(CustomField(360000389759L, transactionSmiles.pointsCredited.toString()))
        customFields.add(CustomField(360000377760L, transactionSmiles.campaignId.toString()))
        customFields.add(CustomField(360000377780L, transactionSmiles.campaignHeadline))
        customFields.add(CustomField(360000386779L, transactionSmiles.campaignInternalName))
        customFields.add(CustomField(360000390099L, transactionSmiles.campaignBrandName))

        val gson = GsonBuilder().create()
        // The reference is stored as its Gson JSON form; a null reference becomes the text "null".
        customFields.add(CustomField(360000395039L, gson.toJson(transactionSmiles.transactionReference)))

        return customFields
    }

    private fun createZendeskCampaignFields(campaign: AbstractCampaign): Collection<CustomField> {
        val customFields = ArrayList<CustomField>()

        customFields.add(CustomField(360000377760L, campaign.id.toString()))
        customFields.add(CustomField(360000377780L, campaign.headline))
        customFields.add(CustomField(360000386779L, campaign.internalName))
        customFields.add(CustomField(360000390099L, campaign.brandName))
        // Every challenge adds its summary under the same field id, so several entries can share
        // one id.
        campaign.challenges.forEach { challenge ->
            customFields.add(CustomField(360000386799L, challenge.properties.x_SUMMARY))
        }

        val hashKey = campaign.hashKey
        // The hash key field is added only when the campaign has one.
        if (hashKey != null) {
            customFields.add(CustomField(360000386759L, hashKey))
        }

        return customFields
    }

    private fun createZendeskUserFields(user: User): Collection<CustomField> {
        val customFields = ArrayList<CustomField>()

        customFields.add(CustomField(360000377800L, user.userIdHash))
        // Both link fields are built from the user's identifiers: an analytics profile keyed by
        // userIdHash and an internal customer-care page keyed by user.id.
        customFields.add(CustomField(360000380820L, "https://mixpanel.com/report/PROJECT_ID/explore#user?distinct_id=${user.userIdHash}"))

        customFields.add(CustomField(360000389799L, "http://backend.example/internal/ui/index.html#Customercare/:${user.id}"))

        return customFields
    }

    private fun createZendeskSettingsFields(context: Context): Collection<CustomField> {
        val settingsFields = ArrayList<CustomField>()

        // A HashMap does not keep insertion order, so the key order in the flattened string can
        // vary.
        val settingsMap = HashMap<String, Any?>()
        settingsMap.put("User-Agent", restApi.userAgent)
        settingsMap.put("Device", getDeviceInfo())
        settingsMap.put("OS-Version", Build.VERSION.SDK_INT)
        val conMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = getNetworkInfo(conMgr)
        if (networkInfo != null)
            // The network status key is left out when there is no active network or it is neither
            // Wi-Fi nor cellular.
            settingsMap.put("NetworkStatus", networkInfo)
        // Remote config entries go in last, so any key that matches one of the entries above
        // overwrites it.
        settingsMap.putAll(RemoteConfig.getConfigsMap())

        // When locationInfo is null, Gson serializes the string "{}", so the stored value is the
        // quoted text "\"{}\"".
        settingsMap["location info"] = Gson().toJson(userModel.locationInfo ?: "{}")

        // The whole map is flattened with toString into a single field, in the form "{key=value,
        // ...}".
        settingsFields.add(CustomField(360000378200L, settingsMap.toString()))

        return settingsFields
    }

    private fun getNetworkInfo(conMgr: ConnectivityManager): String? {
        // A null active network, or null capabilities for it, returns null right away.
        val nwk: NetworkCapabilities = conMgr.getNetworkCapabilities(conMgr.activeNetwork) ?: return null

        // Wi-Fi is checked first, so a network that reports both transports is labelled "WIFI".
        if (nwk.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
            return "WIFI"

        if (nwk.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            return "MOBILE"

        return null
    }


    private fun getDeviceInfo(): String {
        // Six pipe-separated values: manufacturer, brand, product, model, SDK level and release
        // name.
        return "${Build.MANUFACTURER}|${Build.BRAND}|${Build.PRODUCT}|${Build.MODEL}|${Build.VERSION.SDK_INT}|${Build.VERSION.RELEASE}"
    }
}
