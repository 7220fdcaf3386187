/*
 * Turns a map of category-keyed campaign lists into a flat list of tiles and shows it in a
 * RecyclerView. The tiles are section headers, campaign cards of four sizes, carousels, and native
 * and MREC ad slots. Assigning `campaigns` refills a sorted map, runs `SectionOrdererUtils` over
 * it, diffs the old and new tiles with DiffUtil and sends the changes to the RecyclerView. Changes
 * to `nativeAdPreloaded` cause a full reorder. Changes to `rtaPreloaded` and `playedChallenges`
 * send string payloads to selected rows instead, and the payload overload of `onBindViewHolder`
 * handles those partial rebinds. Card clicks go to `expandListener` together with whether the
 * campaign is locked.
 */
package com.telvitix.akwizz.homescreen.campaigns_list.view_tiles

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.CategoryTag
import com.telvitix.akwizz.data.model.PlayedChallenge
import com.telvitix.akwizz.databinding.ItemCampaignBinding
import com.telvitix.akwizz.databinding.ItemCarouselBinding
import com.telvitix.akwizz.databinding.ItemMrectAdBinding
import com.telvitix.akwizz.databinding.ItemNativeUnifiedAdBinding
import com.telvitix.akwizz.databinding.ItemSectionHeaderBinding
import com.telvitix.akwizz.homescreen.campaigns_list.SectionsComparator
import com.telvitix.akwizz.util.campaignLocked

import java.util.TreeMap

class CampaignsAdapter(private val campaignsHelper: ICampaignsHelper,
                       private val tilesChangedListener: TilesChangedListener? = null, private val tabInfo: CategoryTag,
                       val mrectAdUnitId: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val TAG = CampaignsAdapter::class.java.simpleName

  var tileSets: ArrayList<TileSetType> = ArrayList()

  var tiles: List<AbstractTile> = ArrayList()
    private set
  var nativeAdPreloaded = false
    set(value) {
      // Only a real change reorders. The self-assignment below passes the identity check in the
      // `campaigns` setter, so the map is reread without being cleared first.
      if (field != value) {
        field = value
        // re-run the ordering so ad tiles are added or removed
        campaigns = campaignsMap
      }
    }
  var rtaPreloaded = false
    set(value) {
      if (value != field) {
        field = value
        // The "rta" payload goes only to campaign tiles with `rtaOnly` set and to every carousel.
        // Carousels fail the `CampaignTile` check in the payload bind, so they fall through to a
        // full rebind.
        tiles.forEachIndexed { i, tile ->
          if ((tile is CampaignTile && tile.data.rtaOnly == true) || tile.type == TileType.CAROUSEL) {
            notifyItemChanged(i, "rta")
          }
        }
      }
    }
  /**
   * The `TreeMap` with `SectionsComparator` keeps sections in comparator order whatever the input
   * order is. Keys the comparator treats as equal collapse into one entry.
   */
  private val campaignsMap: MutableMap<CategoryTag, List<AbstractCampaign>> = TreeMap(SectionsComparator())

  var requestManager: RequestManager? = null

  var campaigns: Map<CategoryTag, List<AbstractCampaign>>
    get() = campaignsMap
    set(campaigns) {
      // This is computed before the map is overwritten. A change in section count forces the
      // listener call even when the tile sets compare equal. Self-assignment always gives false
      // here.
      val missingRows = campaigns.size != campaignsMap.size

      if (campaigns !== campaignsMap) {
        campaignsMap.clear()
        campaignsMap.putAll(campaigns)
      }

      // The returned pair holds the flat tile list first and the tile sets for
      // `tilesChangedListener` second.
      val campaignTiles = SectionOrdererUtils(TileOrdererUtil()).order(campaigns, tabInfo, nativeAdPreloaded,
          mrectAdUnitId)
      // The diff runs against the old tiles before they are replaced. Dispatching last means the
      // RecyclerView callbacks already see the new list and size.
      val result = DiffUtil.calculateDiff(TilesDiffUtilCallback(this.tiles, campaignTiles.first))
      this.tiles = campaignTiles.first.toMutableList()

      if (this.tileSets != campaignTiles.second || missingRows) {
        this.tileSets.clear()
        this.tileSets.addAll(campaignTiles.second)
        this.tilesChangedListener?.onChanged(this.tileSets)
      }
      result.dispatchUpdatesTo(this)
    }

  private val playedChallengesList: MutableList<PlayedChallenge> = ArrayList()
  var playedChallenges: List<PlayedChallenge>
    get() = playedChallengesList
    set(playedChallengesNew) {
      // List minus keeps new entries not in the old list, by `equals`. For example, old [a] and
      // new [a, b] give [b], so only tiles whose challenges' `playedInfo` includes b are
      // refreshed.
      val newPlayedChallengesSinceLastTimeCalled = playedChallengesNew - playedChallengesList
      playedChallengesList.clear()
      playedChallengesList.addAll(playedChallengesNew)
      tiles.forEachIndexed { i, tile ->
        if (tile is CampaignTile && tile.data.challenges.map { challenge -> challenge.playedInfo }
                .any { newPlayedChallengesSinceLastTimeCalled.contains(it) }) {
          notifyItemChanged(i, "challenges_state")
        }
      }
    }

  var expandListener: CampaignClickListener? = null

  /**
   * Several payloads can arrive together, and every matching branch runs. Only when none match
   * does `super` route to the full two-argument bind. `CAMPAIGNS_PAYLOAD` on a non-carousel tile
   * still counts as handled and leaves the view as it is.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
    var handled = false

    if (payloads.contains("rta") && tiles[position] is CampaignTile) {
      val campaign = (tiles[position] as CampaignTile).data
      (holder as AbstractCardViewHolder).animateRtaChange(campaign, rtaPreloaded)

      handled = true
    }

    if (payloads.contains("challenges_state") && tiles[position] is CampaignTile) {
      val viewHolder = holder as AbstractCardViewHolder
      viewHolder.notifyChallengesStateChanged()

      handled = true
    }

    if (payloads.contains(SECTION_PAYLOAD) && tiles[position] is TileHeader) {
      val tile = tiles[position] as TileHeader
      (holder as SectionViewHolder).bind(tile)
      handled = true
    }

    if (payloads.contains(CAMPAIGNS_PAYLOAD)) {
      if (tiles[position].type == TileType.CAROUSEL) {
        val viewHolder = holder as CarouselViewHolder
        val tile = tiles[position] as TileCarousel
        viewHolder.bind(tile.list, expandListener, campaignsHelper, requestManager)
      }
      handled = true
    }


    if (!handled) {
      super.onBindViewHolder(holder, position, payloads)
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (tiles[position].type) {
      TileType.MRECT_AD -> {
        val viewHolder = holder as MrectAdViewHolder
        viewHolder.bind()
      }
      TileType.NATIVE_AD -> {
        val viewHolder = holder as NativeUnifiedAdViewHolder
        viewHolder.bind(requestManager)
      }
      TileType.SECTION_HEADER -> {
        val tile = tiles[position] as TileHeader
        val viewHolder = holder as SectionViewHolder
        viewHolder.bind(tile)
      }
      TileType.CAROUSEL -> {
        val viewHolder = holder as CarouselViewHolder
        val tile = tiles[position] as TileCarousel
        viewHolder.bind(tile.list, expandListener, campaignsHelper, requestManager)
      }
      TileType.CAMPAIGN_BIG,
      TileType.CAMPAIGN_SMALL,
      TileType.CAMPAIGN_WIDE,
      TileType.CAMPAIGN_MIDDLE -> {
        bindCampaignTile(holder, position)
      }
    }
  }

  private fun bindCampaignTile(holder: RecyclerView.ViewHolder, position: Int) {
    val campaign = (tiles[position] as CampaignTile).data
    (holder as AbstractCardViewHolder).bind(requestManager, campaign, rtaPreloaded,
        tiles[position].type)
    // The listener looks up the adapter position at click time, so a card moved by a later diff
    // still resolves to its current tile.
    holder.itemView.setOnClickListener { campaignClicked(holder) }
  }

  private fun campaignClicked(holder: AbstractCardViewHolder) {
    // The position is `NO_POSITION` while the holder is removed or its position is not yet
    // settled. Such clicks are ignored.
    if (holder.adapterPosition != RecyclerView.NO_POSITION) {
      val campaign = (tiles[holder.adapterPosition] as CampaignTile).data
      expandListener?.itemClicked(campaign, campaignLocked(campaign, rtaPreloaded))
    }
  }

  override fun getItemCount(): Int {
    return tiles.size
  }

  /**
   * Tile type int values double as view types, so `onCreateViewHolder` must map each of them back
   * to a holder.
   */
  override fun getItemViewType(position: Int): Int {
    return tiles[position].type.intValue
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    if (viewType == TileType.MRECT_AD.intValue) {
      return MrectAdViewHolder(ItemMrectAdBinding.inflate(inflater, parent, false), mrectAdUnitId)
    }
    if (viewType == TileType.NATIVE_AD.intValue) {
      return NativeUnifiedAdViewHolder(ItemNativeUnifiedAdBinding.inflate(inflater, parent, false))
    }
    if (viewType == TileType.SECTION_HEADER.intValue) {
      return SectionViewHolder(ItemSectionHeaderBinding.inflate(inflater, parent, false))
    }
    // All four campaign sizes share one card layout. The size reaches the holder only through the
    // tile type passed to `bind`.
    if (viewType == TileType.CAMPAIGN_SMALL.intValue || viewType == TileType.CAMPAIGN_MIDDLE.intValue ||
        viewType == TileType.CAMPAIGN_BIG.intValue || viewType == TileType.CAMPAIGN_WIDE.intValue) {
      return CardViewHolder(ItemCampaignBinding.inflate(inflater, parent, false), campaignsHelper)
    }
    if (viewType == TileType.CAROUSEL.intValue) {
      return CarouselViewHolder(ItemCarouselBinding.inflate(inflater, parent, false))
    }
    // Any unrecognised view type falls back to a campaign card.
    return CardViewHolder(ItemCampaignBinding.inflate(inflater, parent, false), campaignsHelper)
  }

  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    super.onViewRecycled(holder)
    // Card holders get the `requestManager` when recycled. MREC holders recycle on their own.
    if (holder is AbstractCardViewHolder) {
      holder.recycle(requestManager)
    }
    if (holder is CarouselViewHolder) {
    }
    if (holder is MrectAdViewHolder) {
      holder.recycle()
    }
  }

  override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    super.onViewDetachedFromWindow(holder)
    // Cancels any running card animation once the view leaves the window, before it can be rebound
    // elsewhere.
    if (holder is AbstractCardViewHolder) {
      holder.cancelAnimation()
    }
  }

  interface CampaignClickListener {
    fun itemClicked(campaign: AbstractCampaign, campaignLocked: Boolean)
  }

  interface TilesChangedListener {
    fun onChanged(newTiles: List<TileSetType>)
  }

  /**
   * Returns all standalone card campaigns first and then every carousel's contents, so the order
   * need not match on-screen order. Headers and ads are excluded.
   */
  fun getCampaignsToShow(): List<AbstractCampaign> {
    val campaigns = ArrayList<AbstractCampaign>()

    campaigns.addAll(tiles.filterIsInstance<CampaignTile>().map { it.data })
    campaigns.addAll(tiles.filterIsInstance<TileCarousel>().map { it.list }.flatten())

    return campaigns
  }

  companion object {
    /**
     * Payload keys that callers pass to `notifyItemChanged` so that only carousel contents or a
     * header are rebound.
     */
    const val CAMPAIGNS_PAYLOAD = "CAMPAIGNS_PAYLOAD"
    const val SECTION_PAYLOAD = "SECTION_PAYLOAD"
  }
}
