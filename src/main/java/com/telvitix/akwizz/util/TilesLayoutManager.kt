/*
 * Positions RecyclerView items on a precomputed list of rectangles, one per tile, built from an
 * ordered list of tile-set types, and scrolls vertically only. The adapter pushes new set types
 * through onChanged, which rebuilds the rectangles; onLayoutChildren also rebuilds them when no
 * children are attached, then computes the scroll limit. topVisibleBorder is the content offset of
 * the viewport: layout and scrolling clamp it through updateBorder and then call fill, which
 * reuses or binds a view for each rectangle that intersects the viewport. fill reads tiles by
 * adapter position, so itemCount must not exceed the number of rectangles.
 */
package com.telvitix.akwizz.util

import android.graphics.Rect
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.CampaignsAdapter
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.TileSetType

class TilesLayoutManager : RecyclerView.LayoutManager(), CampaignsAdapter.TilesChangedListener {
    private val PATTERN_TOTAL_TILES_COUNT: Int = 12

    private val MAX_TILES_COUNT: Int = 800

    /**
     * Height in pixels of SECTION_HEADER rectangles; it is read only while rectangles are built,
     * so it must be set before onChanged or before a layout pass that starts with no children.
     */
    var HEADER_HEIGHT: Int = 0
    /**
     * Copy of the latest set types, used to rebuild tiles when onLayoutChildren starts with no
     * attached children.
     */
    var tileSets = ArrayList<TileSetType>()

    /**
     * Rectangles in content coordinates, ordered by set and, within a set, in the order added;
     * index i belongs to adapter position i.
     */
    private var tiles: List<Rect> = ArrayList()

    private var topVisibleBorder: Int = 0
    private var bottomVisibleBorder: Int = 0
    /**
     * Total content height, the bottom of the last rectangle; it is set only in onLayoutChildren.
     */
    private var maxScrollHeight: Int = 0

    override fun onChanged(newTiles: List<TileSetType>) {
        tileSets.clear()
        tileSets.addAll(newTiles)
        // Uses the current width, which is 0 before the first measure; such rectangles are
        // replaced when the first layout runs with no children.
        tiles = createTiles(newTiles)
        // Re-clamps the current offset without scrolling, against the maxScrollHeight kept from
        // the last layout.
        updateBorder(0)
    }

    // Lays out the tile rectangles of every set one below the other, sized relative to the layout width
    private fun createTiles(currentSets: List<TileSetType>): List<Rect> {
        Log.d("memorytest", "createTiles")
        var top = 0
        val tiles = ArrayList<Rect>()
        var setHeight = 0
        // Each set starts at the running top and advances it by its own height.
        for (i in currentSets) {
            when (i) {
                TileSetType.WIDE -> {
                    tiles.add(Rect(0, top, width, top + width / 2))
                    setHeight = width / 2
                }
                TileSetType.CAROUSEL -> {
                    tiles.add(Rect(0, top, width, top + width / 3))
                    setHeight = width / 3
                }
                TileSetType.DOUBLE -> {
                    tiles.add(Rect(0, top, width / 2, top + width / 2))
                    tiles.add(Rect(width / 2, top, width, top + width / 2))
                    setHeight = width / 2
                }
                // Only the left half is filled; the right half of the row stays empty.
                TileSetType.SINGLE -> {
                    tiles.add(Rect(0, top, width / 2, top + width / 2))
                    setHeight = width / 2
                }
                // For width 900 this gives a 600x600 big tile plus two 300x300 tiles stacked on
                // its right, and the set height is 600.
                TileSetType.TRIPLE_WITH_BIG_ON_LEFT -> {
                    tiles.add(Rect(0, top, width / 3 * 2, top + width / 3 * 2))
                    tiles.add(Rect(width / 3 * 2, top, width, top + width / 3))
                    tiles.add(Rect(width / 3 * 2, top + width / 3, width, top + width / 3 * 2))
                    setHeight = width / 3 * 2
                }
                // Tiles are added top-left small, big right, then bottom-left small, so adapter
                // positions follow that order rather than reading order.
                TileSetType.TRIPLE_WITH_BIG_ON_RIGHT -> {
                    tiles.add(Rect(0, top, width / 3, top + width / 3))
                    tiles.add(Rect(width / 3, top, width, top + width / 3 * 2))
                    tiles.add(Rect(0, top + width / 3, width / 3, top + width / 3 * 2))
                    setHeight = width / 3 * 2
                }
                // Integer division rounds the thirds down, so the last column takes the remainder:
                // width 1000 gives columns 0-333, 333-666 and 666-1000.
                TileSetType.TRIPLE_SMALL -> {
                    tiles.add(Rect(0, top, width / 3, top + width / 3))
                    tiles.add(Rect(width / 3, top, width / 3 * 2, top + width / 3))
                    tiles.add(Rect(width / 3 * 2, top, width, top + width / 3))

                    setHeight = width / 3
                }
                TileSetType.SECTION_HEADER -> {
                    tiles.add(Rect(0, top, width, top + HEADER_HEIGHT))
                    setHeight = HEADER_HEIGHT
                }

                // Ad sets are full-width squares.
                TileSetType.NATIVE_AD, TileSetType.MRECT_AD -> {
                    tiles.add(Rect(0, top, width, top + width))
                    setHeight = width
                }
            }
            top += setHeight
        }
        return tiles
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onAdapterChanged(
        oldAdapter: RecyclerView.Adapter<*>?,
        newAdapter: RecyclerView.Adapter<*>?
    ) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        // Dropping the old adapter's children makes the next layout start with childCount 0, so it
        // resets the scroll and rebuilds the rectangles.
        removeAllViews()
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount == 0) {
            detachAndScrapAttachedViews(recycler)
            return
        }
        // A fresh layout returns to the top and builds the rectangles with the width that is now
        // known.
        if (childCount == 0) {
            topVisibleBorder = 0
            tiles = createTiles(tileSets)
        }
        maxScrollHeight = if (tiles.isNotEmpty()) tiles.last().bottom else 0
        updateBorder(0)
        // After scrapping, childCount is 0, so fill finds no cached children and asks the recycler
        // for every visible position.
        detachAndScrapAttachedViews(recycler)
        fill(recycler)
    }

    // Re-attaches cached views that are still visible, binds new ones and recycles the rest
    private fun fill(recycler: RecyclerView.Recycler) {
        // Indexes the attached children by adapter position, so those still visible are
        // re-attached without being rebound.
        val viewCache = SparseArray<View?>()
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            viewCache.put(getPosition(view!!), view)
        }

        for (i in 0 until viewCache.size()) {
            detachView(viewCache.valueAt(i)!!)
        }

        val viewsToBind = mutableSetOf<Int>()
        val visibleRect = Rect(0, topVisibleBorder, width, topVisibleBorder + height)
        // Rect.intersects is strict, so a tile whose bottom equals topVisibleBorder is not bound.
        for (i in 0 until itemCount) {
            if (Rect.intersects(tiles[i], visibleRect))
                viewsToBind.add(i)
        }

        for (i in viewsToBind) {

            // Converts content y to screen y: with offset 500, a rectangle at top 1200 lands at
            // 700.
            val top = (tiles[i].top - topVisibleBorder)

            var view = viewCache.get(i)
            if (view == null) {
                view = recycler.getViewForPosition(i)
                // The view is sized to its rectangle before it is measured, so measuring uses the
                // rectangle's width and height.
                view.layoutParams.width = tiles[i].width()
                view.layoutParams.height = tiles[i].height()
                addView(view)
                measureChildWithMargins(view, 0, 0)
                layoutDecorated(
                    view,
                    tiles[i].left,
                    top,
                    tiles[i].right,
                    top + tiles[i].height()
                )
            } else {
                // A reused view keeps its left and right and is only moved vertically to match the
                // new offset.
                view.top = top
                view.bottom = top + tiles[i].height()
                attachView(view)
                viewCache.remove(i)
            }
        }

        // The views still in the cache have left the viewport and go back to the recycler.
        for (i in 0 until viewCache.size()) {
            recycler.recycleView(viewCache.valueAt(i)!!)
        }
    }

    /**
     * Pattern repeats every 12 positions, each full pattern adding 2 * width and the remainder
     * adding thirds of the width; for width 900 and position 17, 17 / 12 = 1 gives 1800 and
     * remainder 5 adds 600, giving 2400.
     */
    private fun getOffsetByPosition(position: Int): Int {
        var offset = position / PATTERN_TOTAL_TILES_COUNT * 2 * width

        offset += when (position % PATTERN_TOTAL_TILES_COUNT) {
            0, 1, 2 -> 0
            3, 4 -> width / 3
            5 -> width / 3 * 2
            6, 7, 8 -> width
            9, 10 -> width / 3 * 4
            else -> width / 3 * 5
        }

        return offset
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State?): Int {
        // Children are shifted first, then the offset moves, then fill rebinds against the new
        // window.
        val scrolled = scrollVerticallyInternal(dy)
        offsetChildrenVertical(-scrolled)
        updateBorder(scrolled)
        fill(recycler)
        return scrolled
    }

    override fun canScrollVertically(): Boolean {
        return true
    }

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    // Moves the visible window by the given amount, clamped to the scrollable content
    private fun updateBorder(value: Int) {
        topVisibleBorder += value
        if ((topVisibleBorder + height) > maxScrollHeight) {
            topVisibleBorder = maxScrollHeight - height
        }
        if (topVisibleBorder < 0)
            topVisibleBorder = 0

        bottomVisibleBorder = topVisibleBorder + height
    }

    private fun scrollVerticallyInternal(dy: Int): Int {

        val visibleChildCount = childCount

        if (visibleChildCount == 0) {
            topVisibleBorder = 0
            return 0
        }
        val bottomView: View = getBottomVisibleView(visibleChildCount)


        // Content no taller than the viewport does not scroll.
        if (tiles.last().bottom <= height) {
            return 0
        }

        if (dy < 0) {

            val topView = getChildAt(0)!!
            // Scrolling up is limited only when position 0 is the first child: e.g. a top of -40
            // with dy -100 returns -40.
            return if (getPosition(topView) <= 0) Math.max(getDecoratedTop(topView), dy) else dy

        } else if (dy > 0) {

            // Scrolling down stops at the last rectangle's position: a bottom of 1300, height 1200
            // and dy 250 return 100.
            return if (getPosition(bottomView) >= tiles.size - 1) Math.min(
                getDecoratedBottom(bottomView) - height,
                dy
            ) else dy

        }
        return 0
    }

    /**
     * Returns whichever of the last two children has the lower decorated bottom, since the
     * last-added child need not reach lowest; ties go to the last child.
     */
    private fun getBottomVisibleView(calculatedChildCount: Int): View {
        val lastChild = getChildAt(calculatedChildCount - 1)!!
        if (calculatedChildCount > 1) {

            val lastButOneChild = getChildAt(calculatedChildCount - 2)!!
            val lastButOneBottom = getDecoratedBottom(lastButOneChild)
            return if (lastButOneBottom > getDecoratedBottom(lastChild)) lastButOneChild else lastChild

        }
        return lastChild
    }
}
