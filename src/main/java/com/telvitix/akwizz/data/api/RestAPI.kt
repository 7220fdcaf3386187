/*
 * Keeps one set of Retrofit service instances for the whole process and rebuilds all of them
 * whenever the backend changes. init picks the stored or default backend and calls
 * registerWithEndpoint. That method normalises the URL, remembers it, and builds one OkHttp client
 * that stamps the user agent on every request, plus a Basic Authorization header once a udid
 * exists. The udid accessors read and write Storage, and the same Gson instance, with the category
 * tag adapter, parses every response.
 */
package com.telvitix.akwizz.data.api

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.telvitix.akwizz.data.R
import com.telvitix.akwizz.data.Utils
import com.telvitix.akwizz.data.model.CategoryTag
import com.telvitix.akwizz.data.model.CategoryType
import com.telvitix.akwizz.data.storage.Storage
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's backend services. The base URLs come from the string resources base_url, ow_base_url
 * and newrelic_base_url; registerWithEndpoint moves the app to another backend, and services that
 * live beside the default backend move with it. The udid that the backend gave this device is kept
 * in Storage and sent with every call.
 */
object RestAPI : IRestApi {

    /**
     * Ends with a slash once registerWithEndpoint has run, as Retrofit requires for a base URL; it
     * is empty before that.
     */
    var BASE_URL: String = ""
        private set

    private var userAgentText: String = ""

    lateinit var userApi: UserApi
    lateinit var tracker: Tracker
    lateinit var rewardshop: RewardshopApi
    lateinit var authApi: AuthorizationApi
    lateinit var newRelicApi: NewRelicApi
    lateinit var oneOffApi: OneOffApi
    lateinit var campaignsApi: CampaignsApi
    lateinit var campaignMetricsApi: CampaignMetricsApi
    lateinit var owApi: OwApi

    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(CategoryTag::class.java, CategoryTagTypeAdapter())
        .create()

    /** Backend chosen in the developer settings; it stays chosen across starts. */
    private const val ENDPOINT = "endpoint"

    fun init(context: Context) {
        val chosen = context.getSharedPreferences(ENDPOINT, Context.MODE_PRIVATE).getString(ENDPOINT, null)
        // With nothing stored, the base_url resource is the backend.
        registerWithEndpoint(context, chosen ?: context.getString(R.string.base_url))
    }

    /**
     * Builds every service against the backend at url, and keeps url for the next start unless it
     * is the default backend.
     */
    fun registerWithEndpoint(context: Context, url: String) {
        val defaultBaseUrl = context.getString(R.string.base_url)
        // Example: a url without a trailing slash gets one appended, while a url that already ends
        // in "/" is kept as it is.
        BASE_URL = if (url.endsWith("/")) url else "$url/"
        context.getSharedPreferences(ENDPOINT, Context.MODE_PRIVATE).edit().apply {
            // Choosing the default again clears the stored value, so a later change of the
            // base_url resource takes effect on the next start.
            if (BASE_URL == defaultBaseUrl) remove(ENDPOINT) else putString(ENDPOINT, BASE_URL)
        }.apply()
        // If the package lookup throws, the user agent carries an empty version.
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
        // Example: a user_agent resource U and version 2.3 give "U: android v2.3".
        userAgentText = String.format("%s: android v%s", context.getString(R.string.user_agent), versionName)

        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder().header("User-Agent", userAgentText)
                // Read on each request, so a udid stored or cleared after the client was built
                // takes effect at once.
                val udid = udid
                // A request that already sets its own Authorization header keeps it; otherwise the
                // udid and an empty string go to the helper that builds the Basic credentials.
                if (udid != null && chain.request().header("Authorization") == null) {
                    request.header("Authorization", "Basic " + Utils.getAuthorizationBasicHeader(udid, ""))
                }
                chain.proceed(request.build())
            }
            .build()
        // Rewrites any occurrence of the default base URL inside a service URL to BASE_URL. A
        // service whose URL contains the default backend's URL therefore moves with the chosen
        // backend, and any other URL is used unchanged.
        fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl.replace(defaultBaseUrl, BASE_URL))
            .client(client)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

        // Seven services share this one Retrofit; the other two get their own base URLs but the
        // same client and Gson.
        val backend = retrofit(BASE_URL)
        userApi = backend.create(UserApi::class.java)
        tracker = backend.create(Tracker::class.java)
        rewardshop = backend.create(RewardshopApi::class.java)
        authApi = backend.create(AuthorizationApi::class.java)
        oneOffApi = backend.create(OneOffApi::class.java)
        campaignsApi = backend.create(CampaignsApi::class.java)
        campaignMetricsApi = backend.create(CampaignMetricsApi::class.java)
        owApi = retrofit(context.getString(R.string.ow_base_url)).create(OwApi::class.java)
        newRelicApi = retrofit(context.getString(R.string.newrelic_base_url)).create(NewRelicApi::class.java)
    }

    fun getWebUrl(): String = BASE_URL

    /**
     * A blank stored udid reads as null, so no Authorization header is added.
     */
    override val udid: String?
        get() = Storage.getUdid().ifBlank { null }

    // Callers read the udid both as a property and through the getter.
    @JvmName("udidOrNull")
    fun getUdid(): String? = udid

    override fun setUdid(udidFromBe: String) {
        Storage.putUdid(udidFromBe)
    }

    override fun clearUdid() {
        Storage.clearUdid()
    }

    override val userAgent: String
        get() = userAgentText

    /**
     * True only while Storage returns a non-blank udid.
     */
    override fun isInitiated(): Boolean = udid != null

    val isInitiated: Boolean
        @JvmName("initiated") get() = isInitiated()

    /**
     * Reads a category tag whose categoryType the app may not know yet as OTHER, and a missing
     * field as its default.
     */
    class CategoryTagTypeAdapter : TypeAdapter<CategoryTag>() {
        // Writes categoryType by its constant name, the form that read matches against.
        override fun write(out: JsonWriter, value: CategoryTag?) {
            if (value == null) {
                out.nullValue()
                return
            }
            out.beginObject()
            out.name("id").value(value.id)
            out.name("key").value(value.key)
            out.name("name").value(value.name)
            out.name("categoryType").value(value.categoryType.name)
            out.endObject()
        }

        // A JSON null for the whole tag gives null. A null or unknown field is consumed and
        // skipped, so the matching property keeps the value that CategoryTag's constructor gave
        // it.
        override fun read(reader: JsonReader): CategoryTag? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            val tag = CategoryTag()
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }
                when (name) {
                    "id" -> tag.id = reader.nextLong()
                    "key" -> tag.key = reader.nextString()
                    "name" -> tag.name = reader.nextString()
                    "categoryType" -> {
                        val type = reader.nextString()
                        // The match is exact and case-sensitive, so a string that equals no
                        // constant name, such as a lowercase form of one, becomes OTHER.
                        tag.categoryType = CategoryType.values().firstOrNull { it.name == type } ?: CategoryType.OTHER
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            return tag
        }
    }
}
