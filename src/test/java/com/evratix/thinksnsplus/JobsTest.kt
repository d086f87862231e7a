/*
 * Robolectric tests that each launch DeleteAccountResultActivity. ServerTest subclasses also run
 * an in-process HTTP server that ApplicationConfig.baseUrl points to, and they create the view
 * model under test. Async work is awaited by polling, after which LiveData values and the server's
 * recorded state are asserted.
 */
package com.evratix.thinksnsplus

import android.graphics.*
import android.os.Looper
import android.view.*
import android.widget.*
import androidx.lifecycle.*
import androidx.recyclerview.widget.*
import apiserver.ApiServer
import com.evratix.common.config.ApplicationConfig
import com.evratix.thinksnsplus.community.CreatePostViewModel
import com.evratix.thinksnsplus.community.dialog.LabelDialog
import com.evratix.thinksnsplus.data.beans.PhysicalInfo
import com.evratix.thinksnsplus.data.beans.community.TopLabelBean
import com.evratix.thinksnsplus.modules.password.findpassword.ForgetPasswordThreeViewModel
import com.evratix.thinksnsplus.modules.settings.account.DeleteAccountResultActivity
import com.luck.picture.lib.entity.LocalMedia
import com.renvenix.diagnose.activity.shop.adapter.PhysicalAdapter
import com.us.thinkcar.R
import kotlinx.coroutines.Job
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.GraphicsMode
import java.io.*

fun launchScreen() = Robolectric.buildActivity(DeleteAccountResultActivity::class.java).setup().get()

/**
 * Polls up to 500 times about 10 ms apart, roughly five seconds. Idling first runs work posted to
 * the main thread, such as postValue updates.
 */
fun waitUntil(condition: () -> Boolean) {
    repeat(500) {
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail()
}

/**
 * Done when every coroutine launched in viewModelScope has finished; work outside that scope, like
 * an enqueued Retrofit call, is not awaited.
 */
fun ViewModel.awaitRequests() = waitUntil { viewModelScope.coroutineContext[Job]!!.children.none() }

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
open class AppStart {
    // JUnit builds one instance per test, so each test gets a fresh activity; ScreensTest inherits
    // start and runs it too.
    val activity = launchScreen()

    @Test
    fun start() {
        val tip = activity.findViewById<RecyclerView>(R.id.rv_tips).getChildAt(0)
        assertEquals("Account deleted 1、Data removal Erased within 7 days.", "${activity.title} ${tip.text(R.id.tv_title)} ${tip.text(R.id.tv_content)}")
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // PNG ignores the quality value, and the write throws if the target folder is missing.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

class ScreensTest : AppStart() {
    @Test
    fun trackingListMarksTheFirstStepAsCurrent() {
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        // The rows get times 9:00 to 9:02 and events step 0 to step 2.
        list.adapter = PhysicalAdapter().apply { setList(List(3) { PhysicalInfo.Info("9:0$it", "step $it") }) }
        activity.setContentView(list)
        waitUntil { list.childCount == 3 }
        assertEquals("9:02 step 2", list.getChildAt(2).run { text(R.id.tv_time) + " " + text(R.id.tv_event) })
        val icons = List(3) { row -> listOf(R.id.iv_physical, R.id.iv_physical_line).map { Shadows.shadowOf(list.getChildAt(row).findViewById<ImageView>(it).drawable).createdFromResId } }
        val out = listOf(R.mipmap.ic_physical_out, R.mipmap.ic_physical_line_out)
        // Only the first row should show the in icons; the other two rows show the out pair.
        assertEquals(listOf(listOf(R.mipmap.ic_physical_in, R.mipmap.ic_physical_line_in), out, out), icons)
    }
}

@RunWith(RobolectricTestRunner::class)
abstract class ServerTest<VM : ViewModel>(type: Class<VM>) {
    /**
     * Port 0 picks a free port. baseUrl is set before the activity and view model are built,
     * because properties initialise in order.
     */
    val server = ApiServer(0).also { ApplicationConfig.baseUrl = "http://localhost:${it.port}/" }
    val activity = launchScreen()
    val vm = ViewModelProvider(activity).get(type)
}

class CreatePostViewModelTest : ServerTest<CreatePostViewModel>(CreatePostViewModel::class.java) {
    /**
     * An empty file that exists, used as a valid media path until mediaIsCheckedByItsPath grows
     * it.
     */
    private val photo = File.createTempFile("photo", ".jpg")

    @Test
    fun createPostUploadsMediaAndReportImage() {
        server.topics += mapOf("id" to 5, "name" to "car")
        vm.createPost(activity, "")
        vm.getTopics("")
        // Type 2 matches only the third label, Tips, with id 3, which is the label_id expected
        // below.
        vm.getLabel(2)
        vm.awaitRequests()
        assertEquals(false, vm.mCreatePost.value)
        vm.selectTopic = vm.mTopicsLiveData.value!![0]
        vm.selectLabel = vm.labelData!![0]
        vm.listLocalMedia.add(LocalMedia().apply { path = photo.path })
        vm.bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        vm.createPost(activity, "Hi")
        vm.awaitRequests()
        assertEquals(true, vm.mCreatePost.value)
        // Upload ids count up from 1, so files [1,2] means the photo went first and the report
        // image second.
        assertEquals("""{"content":"Hi","topic_id":5,"label_id":3,"files":[1,2]}""", server.posts.single().toString())
        // files[1] is the second upload and must equal the image written to reportPath.
        assertArrayEquals(File(vm.reportPath).readBytes(), server.files[1])
    }

    @Test
    fun topicsAreCreatedOnceAndPagedByTen() {
        vm.createTopics("car 0")
        // Whichever identical request arrives second is refused as a duplicate, so the result
        // stays topic id 1.
        vm.createTopics("car 0")
        vm.awaitRequests()
        assertEquals(TopLabelBean(1, "car 0"), vm.mCreateTopics.value)
        // Twelve topics now match car: page 1 is car 0 to car 9, and page 2 is car 10 and car 11.
        repeat(11) { server.topics += mapOf("name" to "car ${it + 1}") }
        vm.getTopics("car")
        vm.getMoreTopics("car")
        vm.awaitRequests()
        assertEquals(10, vm.mTopicsLiveData.value!!.size)
        assertEquals(listOf("car 10", "car 11"), vm.mTopicsLoadMoreLiveData.value!!.map { it.name })
    }

    @Test
    fun labelDialogSelectsOnlyTheTappedLabel() {
        vm.getLabelShowDialog(1)
        vm.awaitRequests()
        // Selecting every label first shows that the tap also clears the others.
        val labels = vm.mLabelLiveData.value!!.onEach { it.isSelect = true }
        var picked: TopLabelBean? = null
        LabelDialog(activity, labels) { picked = it }.show()
        activity.findViewById<ViewGroup>(R.id.fl_tags).getChildAt(1).performClick()
        assertEquals(listOf(false, true), labels.map { it.isSelect })
        assertSame(labels[1], picked)
        assertNull(activity.findViewById(R.id.fl_tags))
    }

    @Test
    fun mediaIsCheckedByItsPath() {
        // Only compressPath names a real file; the test creates nothing named original or cut.
        val media = LocalMedia().apply { path = "original"; cutPath = "cut"; compressPath = photo.path }
        assertFalse(vm.isFileSizeValid(media))
        media.isCut = true
        assertEquals("cut", vm.getMediaPath(media))
        media.isCompressed = true
        // With both flags set, the existing compressed file is expected to be the one checked.
        assertTrue(vm.isFileSizeValid(media))
        media.mimeType = "video"
        // For a video, compressPath no longer counts; the next step shows that androidQToPath is
        // checked instead.
        assertFalse(vm.isFileSizeValid(media))
        media.androidQToPath = photo.path
        assertTrue(vm.isFileSizeValid(media))
        // 301 shl 20 is 315,621,376 bytes, which is expected to exceed the video limit.
        RandomAccessFile(photo, "rw").setLength(301L shl 20)
        assertFalse(vm.isFileSizeValid(media))
    }
}

class ForgetPasswordThreeViewModelTest : ServerTest<ForgetPasswordThreeViewModel>(ForgetPasswordThreeViewModel::class.java) {
    private val prefs = activity.getSharedPreferences("auth", 0)

    private fun token() = prefs.getString("token", null)

    @Test
    fun resetPasswordThenLogInAgain() {
        // This matches the server's starting token, so the refresh is accepted; commit writes at
        // once.
        prefs.edit().putString("token", "seed-token").commit()
        vm.findPasswordByEmail(server.email, server.code, "new")
        vm.awaitRequests()
        vm.login()
        waitUntil { token() != "seed-token" }
        assertEquals("true new " + server.token, "${vm.mFinishedLiveData.value} ${server.password} ${token()}")
    }

    @Test
    fun wrongCodeAndUnknownTokenAreRefused() {
        prefs.edit().putString("token", "unknown").commit()
        vm.login()
        vm.findPasswordByEmail(server.email, "0", "new")
        vm.awaitRequests()
        // The wrong code keeps the old password and a false result, and the unknown token is
        // refused.
        assertEquals("false old unknown", "${vm.mFinishedLiveData.value} ${server.password} ${token()}")
        vm.login()
        // A refused refresh has no body, and putting a null token removes the key.
        waitUntil { token() == null }
    }
}
