/*
 * Turns comments from three API shapes into one CommentNode form and builds them into two-level
 * threads for display. Each toNode maps its source's fields, and a null replyCount becomes 0. The
 * three *CommentTree functions map a flat list and pass it to commentTree, which returns root
 * comments, each carrying its flattened replies. toCommentResponse maps a node back to the API
 * shape so it can serve as a reply target.
 */
package com.dravebex.client.android.ui.pkg

import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.data.remote.api.FishingComment
import com.dravebex.client.android.data.remote.api.SecondhandComment

data class CommentNode(
    val id: String,
    val parentId: String?,
    val avatar: String?,
    val nickName: String,
    val time: String?,
    val content: String?,
    val images: String?,
    val voiceUrl: String?,
    val voiceDuration: Int?,
    val mentionedNames: String?,
    val customerId: String?,
    val surface: Boolean = true,
    val replyToName: String? = null,
    val replyToAvatar: String? = null,
    val province: String? = null,
    val likeCount: Int = 0,
    val isLiked: Boolean = false,
    val dislikeCount: Int = 0,
    val isDisliked: Boolean = false,
    val replyCount: Int = 0,
    val isFirst: Boolean = false,
    val replies: List<CommentNode> = emptyList()
) {
    /**
     * Shows only nickName when replyToName is null or blank; otherwise nickName "Ann" with
     * replyToName "Bo" gives "Ann > Bo".
     */
    fun getReplyDisplayName(): String {
        return if (replyToName.isNullOrBlank()) nickName else "$nickName > $replyToName"
    }
}

fun CommentResponse.toNode(): CommentNode = CommentNode(
    id = id,
    parentId = parent_id,
    avatar = displayAvatar,
    nickName = displayNickName,
    time = create_time,
    content = content,
    images = images,
    voiceUrl = voice_url,
    voiceDuration = voice_duration,
    mentionedNames = mentioned_user_names,
    customerId = customer_id,
    province = province,
    likeCount = likeCount,
    isLiked = isLiked,
    dislikeCount = dislikeCount,
    isDisliked = isDisliked,
    replyCount = replyCount ?: 0,
    isFirst = isFirst,
)

/**
 * A null user_name becomes an empty nickName, and this source sets no mentioned names.
 */
fun FishingComment.toNode(): CommentNode = CommentNode(
    id = id,
    parentId = parent_id,
    avatar = user_avatar,
    nickName = user_name.orEmpty(),
    time = create_time,
    content = content,
    images = images,
    voiceUrl = voice_url,
    voiceDuration = voice_duration,
    mentionedNames = null,
    customerId = customerId,
    province = province,
    likeCount = likeCount,
    isLiked = isLiked,
    dislikeCount = dislikeCount,
    isDisliked = isDisliked,
    replyCount = replyCount ?: 0,
    isFirst = isFirst,
)

/**
 * customerId falls back to userId when it is null.
 */
fun SecondhandComment.toNode(): CommentNode = CommentNode(
    id = id,
    parentId = parent_id,
    avatar = avatarUrl,
    nickName = nickName,
    time = createTime,
    content = content,
    images = images,
    voiceUrl = voiceUrl,
    voiceDuration = voiceDuration,
    mentionedNames = null,
    customerId = customerId ?: userId,
    province = province,
    likeCount = likeCount,
    isLiked = isLiked,
    dislikeCount = dislikeCount,
    isDisliked = isDisliked,
    replyCount = replyCount ?: 0,
    isFirst = isFirst,
)

/** 回复目标：把一条评论节点换回接口的评论形态（输入框据此显示「回复 某人」并以其 id 作 parent_id）。 */
fun CommentNode.toCommentResponse(): CommentResponse = CommentResponse(
    id = id,
    parent_id = parentId,
    content = content.orEmpty(),
    images = images,
    voice_url = voiceUrl,
    voice_duration = voiceDuration,
    mentioned_user_names = mentionedNames,
    customer_id = customerId,
    customer_nick_name = nickName,
    customer_avatar = avatar,
    create_time = time,
    province = province,
    likeCount = likeCount,
    isLiked = isLiked,
    dislikeCount = dislikeCount,
    isDisliked = isDisliked,
    isFirst = isFirst,
    replyCount = replyCount,
)

/**
 * 由平铺的评论与回复建楼：没有父评论（或父评论不在列表里）的是楼主评论，按原顺序；
 * 其余每条回复挂到它所在楼的楼主评论下（楼中楼摊平，按原顺序），回复的不是楼主时 replyToName 记被回复人的昵称。
 */
fun commentTree(nodes: List<CommentNode>): List<CommentNode> {
    // With duplicate ids, associateBy keeps the last node, so every lookup by that id sees that
    // node.
    val byId = nodes.associateBy { it.id }
    // Follows parentId links upward while the parent is in the list and returns the topmost node
    // reached. The seen set ends the walk if a link leads back to an id already visited. For C→B→A
    // with A parentless, rootOf(C) is A.
    fun rootOf(n: CommentNode): CommentNode {
        var cur = n
        val seen = mutableSetOf(cur.id)
        while (true) {
            val parent = cur.parentId?.let { byId[it] } ?: return cur
            if (!seen.add(parent.id)) return cur
            cur = parent
        }
    }
    // A node is a root when its parentId is null, blank, or names an id absent from the list;
    // roots keep their input order.
    val roots = nodes.filter { n -> n.parentId.isNullOrBlank() || n.parentId !in byId }
    val rootIds = roots.map { it.id }.toSet()
    val replies = nodes.filter { it.id !in rootIds }.groupBy { rootOf(it).id }
    // Direct replies to the root stay as they are. Deeper replies keep any replyToName they
    // already have, and otherwise take their parent's nickname. Example: if B answers root A and C
    // answers B, then A.replies = [B, C] and C shows B's nickname.
    return roots.map { root ->
        root.copy(replies = replies[root.id].orEmpty().map { r ->
            if (r.parentId == root.id) r else r.copy(replyToName = r.replyToName ?: byId[r.parentId]?.nickName)
        })
    }
}

fun commentResponseTree(comments: List<CommentResponse>): List<CommentNode> = commentTree(comments.map { it.toNode() })

fun fishingCommentTree(comments: List<FishingComment>): List<CommentNode> = commentTree(comments.map { it.toNode() })

fun secondhandCommentTree(comments: List<SecondhandComment>): List<CommentNode> = commentTree(comments.map { it.toNode() })
