/*
 * Builds and submits a community post together with topic and label lookups for the post editor
 * screen. The screen fills the public fields (picked media, selected topic and label, optional
 * share or report objects and bitmap), then calls createPost, which uploads each file one by one
 * and sends the post with the returned upload results. Each public entry point launches its
 * suspend counterpart in viewModelScope and reports through an EventLiveData. Topic paging state
 * lives in topicsPage, which getTopics resets and getMoreTopics advances.
 */
package com.evratix.thinksnsplus.community

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils

import androidx.lifecycle.viewModelScope

import com.luck.picture.lib.entity.LocalMedia
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.baseproject.share.activity.ShareReportBean
import com.evratix.thinksnsplus.community.list.CommunitySearchViewModel
import com.evratix.thinksnsplus.data.beans.community.PostsBean
import com.evratix.thinksnsplus.data.beans.community.TopLabelBean
import com.evratix.thinksnsplus.data.source.newRepository.ApiService
import okhttp3.RequestBody

import lib.common.utils.file.FileSizeUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.launch

class CreatePostViewModel : CommunitySearchViewModel() {

    //新的话题选择
    var selectTopic: TopLabelBean? = null

    var bitmap: Bitmap? = null
    var report: ShareReportBean? = null
    var share: PostsBean? = null


    // 标签————————————————————————————>
    var labelData: List<TopLabelBean>? = null
    var selectLabel: TopLabelBean? = null

    /**
     * Upload order follows this list, with the report image, if any, appended last.
     */
    var listLocalMedia: MutableList<LocalMedia> = mutableListOf()
    /**
     * Stays empty until a bitmap is saved, and empty paths are dropped before upload, so a post
     * without a report image uploads only the media.
     */
    var reportPath = "";


    val mCreatePost = EventLiveData<Boolean>()
    val mCreateTopics = EventLiveData<TopLabelBean>()
    val mTopicsLiveData = EventLiveData<List<TopLabelBean>>()
    val mTopicsLoadMoreLiveData = EventLiveData<List<TopLabelBean>>()
    val mLabelLiveData = EventLiveData<List<TopLabelBean>>()

    /**
     * Changed only inside onSuccess, so a failed load-more asks for the same next page again on
     * retry.
     */
    private var topicsPage = 1
    private val api = ApiService.create()

    fun createPost(context: Context, content: String) {
        showLoading("")
        viewModelScope.launch { createPostRequest(context, content) }
    }

    fun createTopics(name: String) {
        showLoading("")
        viewModelScope.launch { createTopicsRequest(name) }
    }

    fun getTopics(name: String) {
        viewModelScope.launch { getTopicsRequest(name) }
    }

    fun getMoreTopics(name: String) {
        viewModelScope.launch { getMoreTopicsRequest(name) }
    }

    fun getLabel(type: Int) {
        viewModelScope.launch { getLabelRequest(type) }
    }
    fun getLabelShowDialog(type: Int) {
        viewModelScope.launch { getLabelShowDialogRequest(type) }
    }

    // 文件存在且不超过 300 MB 时返回 true，视频取 androidQToPath
    fun isFileSizeValid(localMedia: LocalMedia): Boolean {
        // Any mime type containing "video" gives 2, others 0; only the zero/non-zero distinction
        // is used below.
        val mediaType = if (localMedia.mimeType.contains(
                "video", false
            )
        ) 2 else 0
        var filePath: String? = getMediaPath(localMedia)
        if (mediaType != 0) {
            filePath = localMedia.androidQToPath
        }
        filePath?.let {
            val file = File(it)

            if (!TextUtils.isEmpty(it) && file.exists()) {

                return !FileSizeUtils.isOverSize(it, "MB", 300)
            }
        }
        return false

    }

    fun isVideo(item: LocalMedia): Boolean {
        return item.mimeType.contains("video", false)
    }

    fun getMediaPath(item: LocalMedia): String {
        // A cropped, uncompressed item uses cutPath; any compressed item uses compressPath,
        // whether cropped or not; otherwise the raw path. For example, isCut=true and
        // isCompressed=true gives compressPath.
        var path: String = if (item.isCut && !item.isCompressed) {
            item.cutPath
        } else if (item.isCompressed || item.isCut && item.isCompressed) {
            item.compressPath
        } else {
            item.path
        }
        // Only raw, unedited paths can be content URIs here; parsing and re-serialising keeps the
        // string form.
        if (path.startsWith("content://") && !item.isCut && !item.isCompressed) {
            path = Uri.parse(path).toString()
        }
        return path
    }

    fun saveBitmap(context: Context, mybitmap: Bitmap, name: String): Boolean {
        val dir = context.getExternalFilesDir("ShareImg")
        val sdCardDir = dir.toString() + "/"

        val file = File(sdCardDir)
        if (file.exists().not()) {
            file.mkdir()
        }
        // A fixed name means each call overwrites the previous file of that name, which is why an
        // existing file is deleted first.
        val imageFile = File(sdCardDir + name + ".jpg")
        if (imageFile.exists()) {
            imageFile.delete()
        }

        try {
            FileOutputStream(imageFile).use { outStream ->
                mybitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
                outStream.flush()
            }
            // Tells the media scanner about the new JPEG so gallery apps can see it.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(imageFile)
            context.sendBroadcast(intent)
            return true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    suspend fun createPostRequest(context: Context, content: String) {
        // The path is rebuilt from the same directory and name that saveBitmap writes, "report"
        // plus ".jpg".
        if (bitmap?.let { saveBitmap(context, it, "report") } == true) reportPath = context.getExternalFilesDir("ShareImg").toString() + "/report.jpg"
        // Posts true only if every upload and the create call finish without throwing; the first
        // exception stops the chain and posts false.
        mCreatePost.postValue(runCatching {
            val paths = listLocalMedia.map { if (isVideo(it)) it.androidQToPath else getMediaPath(it) } + reportPath
            // Uploads run sequentially in path order, and each result is sent as an entry of
            // "files".
            val files = paths.filter { !it.isNullOrEmpty() }.map { api.upload(RequestBody.create(null, File(it))) }
            api.createPost(mapOf("content" to content, "topic_id" to selectTopic?.id, "label_id" to selectLabel?.id,
                "files" to files, "report_id" to report?.id, "share_id" to share?.id))
        }.isSuccess)
        dismissLoading()
    }

    suspend fun createTopicsRequest(name: String) {
        runCatching { api.createTopic(name) }.onSuccess { mCreateTopics.postValue(it) }
        dismissLoading()
    }

    suspend fun getTopicsRequest(name: String) {
        runCatching { api.getTopics(name, 1) }.onSuccess { topicsPage = 1; mTopicsLiveData.postValue(it) }
    }

    suspend fun getMoreTopicsRequest(name: String) {
        // The page counter advances only after the request succeeds, so it always matches the last
        // page delivered.
        runCatching { api.getTopics(name, topicsPage + 1) }.onSuccess { topicsPage++; mTopicsLoadMoreLiveData.postValue(it) }
    }

    /**
     * Returns null on failure and leaves labelData as it was; on success it caches the list before
     * returning it.
     */
    suspend fun getLabelRequest(type: Int) = runCatching { api.getLabels(type) }.getOrNull()?.also { labelData = it }

    suspend fun getLabelShowDialogRequest(type: Int) {
        getLabelRequest(type)?.let { mLabelLiveData.postValue(it) }
    }

}
