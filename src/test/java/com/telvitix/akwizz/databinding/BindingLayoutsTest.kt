/*
 * Inflates each layout resource whose XML root tag starts with layout through DataBindingUtil. It
 * checks by reflection that every view and nested binding field was filled, and that binding the
 * same root again returns the same object. A height qualifier is then switched to reach the h700dp
 * variant of one layout. The second test shows that a variable set on a binding reaches its views
 * only after the main looper runs.
 */
package com.telvitix.akwizz.databinding

import android.content.res.Resources
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.model.Campaign
import com.telvitix.akwizz.data.model.Notification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.xmlpull.v1.XmlPullParser

/**
 * The binding layouts against their binding classes, through DataBindingUtil and the app's mapper
 * (com.telvitix.akwizz.DataBinderMapperImpl, merged by androidx.databinding.DataBinderMapperImpl with
 * de.zalvatra.app.DataBinderMapperImpl, whose 9 layouts are the older version's screens).
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    /**
     * Material Components widgets in the layouts throw on inflation unless the context carries a
     * MaterialComponents theme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light_NoActionBar)
    private val inflater = LayoutInflater.from(context)

    /** The root tag of a layout, read from its XML: "layout/<name>_0" for a binding layout. */
    private fun rootTag(layoutId: Int): String? {
        val parser = try {
            context.resources.getLayout(layoutId)
        } catch (e: Resources.NotFoundException) {
            return null // a library layout kept for newer platforms only
        }
        while (parser.next() != XmlPullParser.START_TAG) {
        }
        // Null when the root element has no android:tag, which the caller treats as not a binding
        // layout.
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", "tag")
    }

    /** Every view and included binding that the binding class declares was found. */
    private fun assertFindsItsViews(name: String, binding: ViewDataBinding) {
        assertNull("$name: root tag not cleared", binding.root.tag)
        // Starts one level above the concrete class and stops before ViewDataBinding, so only
        // fields of the generated classes in between are checked, not the library's own.
        var cls: Class<*> = binding.javaClass.superclass
        while (cls != ViewDataBinding::class.java) {
            for (field in cls.declaredFields) {
                if (View::class.java.isAssignableFrom(field.type) || ViewDataBinding::class.java.isAssignableFrom(field.type)) {
                    assertNotNull("$name: ${field.name} not found", field.get(binding))
                }
            }
            cls = cls.superclass
        }
        binding.executePendingBindings()
        assertFalse("$name: bindings still pending", binding.hasPendingBindings())
    }

    @Test
    fun everyBindingLayoutInTheBuildFindsTheViewsOfItsBinding() {
        val bound = ArrayList<String>()
        for (field in R.layout::class.java.fields) {
            val tag = rootTag(field.getInt(null))
            // The safe call with != true skips both missing layouts, where the tag is null, and
            // layouts whose root tag does not start with layout.
            if (tag?.startsWith("layout") != true) continue
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, field.getInt(null), FrameLayout(context), false)
            assertFindsItsViews(field.name, binding)
            // Binding an already bound root must hand back the existing binding object, not create
            // a new one.
            assertSame(binding, DataBindingUtil.bind<ViewDataBinding>(binding.root))
            bound += field.name
        }
        val celebration = DataBindingUtil.inflate<ActivityCelebrationBinding>(inflater, R.layout.activity_celebration, null, false)
        // The included layout's binding has to wrap the very view found by its id in the activity
        // layout.
        assertSame(celebration.dialogSuggestions.root, celebration.root.findViewById(R.id.dialog_suggestions))

        // 800dp of height satisfies the h700dp qualifier. A new context and inflater are built
        // afterwards so inflation resolves the layout under the new configuration and the mapper
        // returns the h700dp implementation.
        RuntimeEnvironment.setQualifiers("h800dp")
        val tall = DataBindingUtil.inflate<FragmentFriendsLandingPageBinding>(
            LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light_NoActionBar)),
            R.layout.fragment_friends_landing_page, null, false)
        assertTrue(tall is FragmentFriendsLandingPageBindingH700dpImpl)
        assertFindsItsViews("fragment_friends_landing_page (h700dp)", tall)

        // Counts only the layouts bound in the loop, not the h700dp variant; adding or removing a
        // binding layout changes this number.
        assertEquals(69, bound.size)
    }

    @Test
    fun notificationSetOnThePendingSmilesBindingShowsOnTheNextFrame() {
        val binding = DataBindingUtil.inflate<FragmentPendingSmilesBinding>(inflater, R.layout.fragment_pending_smiles, null, false)
        // Runs the initial binding pass, so that the pending state checked below comes only from
        // setNotification.
        shadowOf(Looper.getMainLooper()).idle()
        val campaign = Campaign(1, null, null, null, "Marke", null, "Aktion", false, null, null, emptyList(), emptyList(),
            "EDITORIAL", null, null)
        val notification = Notification(campaign, 1, 2, false, "hash", "Danke fürs Mitmachen", "", null, 50, "PENDING", "",
            "Deine Smiles werden geprüft", 3, null)

        binding.setNotification(notification)
        // Setting the variable schedules a rebind instead of updating the views at once, so the
        // title is not shown yet.
        assertTrue(binding.hasPendingBindings())
        assertFalse(texts(binding.root).contains("Danke fürs Mitmachen"))

        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(binding.root).containsAll(listOf("Danke fürs Mitmachen", "Deine Smiles werden geprüft")))
        assertSame(notification, binding.notification)
    }

    /**
     * Collects the text of every TextView under the view, depth-first in child order; other leaf
     * views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
