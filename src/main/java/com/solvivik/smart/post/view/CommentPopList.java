/*
 * A bottom popup that lists a post's comments and lets the user like, delete or reply to them,
 * open a comment's replies, or post a new comment. Loading, refreshing, sending and deleting all
 * go through the popup's own PostDetailViewModel, and two LiveData observers feed the results back
 * into the view. The comment list arrives in updateCommentList, which fills the adapter or shows
 * the empty view. A finished comment arrives in onCommentResult, which resets the input and
 * reloads the list. The EditText's tag carries the adapter position of the comment being replied
 * to, from the reply tap through to the send action.
 */
package com.solvivik.smart.post.view;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.wynsbin.vciv.SoftInputUtils;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.base.BaseStringResponseCallback;
import com.solvivik.smart.bean.CommentBean;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.adapter.CommentAdapter;
import com.solvivik.smart.post.bean.PostCommentBean;
import com.solvivik.smart.post.detail.CommentReplyListActivity;
import com.solvivik.smart.post.detail.viewmodel.PostDetailViewModel;

public class CommentPopList extends BottomPopupView {
    /**
     * Activity that starts the reply-list screen and is passed to deleteComment.
     */
    private Activity context;
    private PostDetailViewModel postDetailViewModel;
    private PostBean postBean;
    private EditText etComment;


    public CommentPopList(@NonNull Activity context, PostBean postBean, PostDetailViewModel postDetailViewModel) {
        super(context);
        this.context = context;
        this.postBean = postBean;
        // The popup always builds its own view model from the application, so every observer and
        // request below uses this instance.
        this.postDetailViewModel = new PostDetailViewModel(context.getApplication());

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_comment_list;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        etComment = findViewById(R.id.etComment);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh);
        View llEmpty = findViewById(R.id.ll_empty);


        CommentAdapter commentAdapter = new CommentAdapter();
        // The load is requested before the observers are registered; LiveData hands its latest
        // value to an observer when it becomes active, so the result still reaches the list.
        recyclerView.setAdapter(commentAdapter);
        //获取评论列表
        postDetailViewModel.getCommentList(postBean,true);

        // The callback given here only forwards to onRefresh, which loads with false instead of
        // true.
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            onRefresh(refreshLayout1);

        });

        //刷新文章评论列表
        postDetailViewModel.getCommentLiveData().observe((LifecycleOwner) getContext(), commentBeanList -> {

            updateCommentList(refreshLayout, commentAdapter, llEmpty, commentBeanList);

        });


        //处理item子项的点击事件
        commentAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            handleItemChildClick(commentAdapter, baseQuickAdapter, view, position);

        });


        etComment.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(commentAdapter, textView, actionId, keyEvent));

        //发表评论的回调
        postDetailViewModel.getCommentResult().observe((LifecycleOwner) getContext(), aBoolean -> {
            onCommentResult(aBoolean);

        });

    }

    private void handleItemChildClick(CommentAdapter commentAdapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {

        int id = view.getId();
        // The clicked row is read from the adapter data at the reported position; a null entry
        // ends the handling.
        CommentBean commentBean = (CommentBean) (baseQuickAdapter.getData().get(position));
        if (commentBean == null) {
            return;
        }
        if (id == R.id.tvPoints) {

            // Sends the like toggle for this comment; the local count and flag only change once
            // the server reports success, and an error leaves the row as it was.
            postDetailViewModel.bbsInteraction(commentBean.getId(), 0, 1, commentBean.getUuid(), postBean.getId(), new BaseStringResponseCallback<>(new RequestListener<String>() {
                @Override
                public void onSuccess(String data) {

                    // The new count comes from the old flag, so this line must run before the flag
                    // is flipped: liked with 5 likes becomes 4 and not liked; not liked with 5
                    // becomes 6 and liked.
                    commentBean.setLikes(commentBean.getLike() ? commentBean.getLikes() - 1 : commentBean.getLikes() + 1);
                    commentBean.setLike(!commentBean.getLike());
                    baseQuickAdapter.notifyItemChanged(position);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            }));

        } else if (id == R.id.ivDelete) {

            // Deletion is handed to the view model; no list update is made here.
            postDetailViewModel.deleteComment(context, commentBean.getId());

        } else if (id == R.id.tvReply) {

            // The hint becomes the reply label followed by the author's nickname, and the row
            // position is stored as the tag so the send action knows which comment is the target.
            String userNickName = getContext().getString(R.string.reply) + commentAdapter.getData().get(position).getUserNickname();
            etComment.setHint(userNickName);
            etComment.setTag(position);
            showInput(etComment, position);

        } else if (id == R.id.ll_reply) {

            String comment = commentAdapter.getData().get(position).getId();
            //跳转二级评论
            CommentReplyListActivity.startActivity(context, comment, postBean);
        }
    }

    /**
     * Focus is requested first so the input method has a focused editor to open for; the int
     * argument is not read.
     */
    public void showInput(EditText editText, int i) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the list with false, the other value from the true used on first load and after
        // posting.
        postDetailViewModel.getCommentList(postBean,false);
    }

    /**
     * Runs for every posted comment whatever the Boolean says: it clears the text, hint and reply
     * tag, then reloads from the first state.
     */
    private void onCommentResult(Boolean aBoolean) {
        etComment.setText("");
        etComment.setHint("");
        etComment.setTag(null);
        postDetailViewModel.getCommentList(postBean,true);
    }

    private boolean onEditorAction(CommentAdapter commentAdapter, TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the send action is handled and returns true; any other action returns false so the
        // editor keeps its default behaviour.
        if (actionId == EditorInfo.IME_ACTION_SEND) {

            // A non-null tag means a reply: the stored position picks the target, whose id and
            // uuid go with type 1. Otherwise a top-level comment is sent with type 0 and -1.
            if (etComment.getTag() != null) {
//                回复id
                int position = (int) etComment.getTag();
                CommentBean commentBean = (CommentBean) commentAdapter.getData().get(position);
                postDetailViewModel.comment(etComment.getText().toString(), 1, commentBean.getId(), postBean.getId(), commentBean.getUuid());
            } else {
//                主评论id
                postDetailViewModel.comment(etComment.getText().toString(), 0, -1);
            }
            SoftInputUtils.showSoftInput(getContext(), etComment);
            // Text and tag are cleared right away, so a second send without a new reply tap goes
            // out as a top-level comment.
            etComment.setText("");
            etComment.setTag(null);
            return true;
        }
        return false;
    }

    /**
     * The list holds every page loaded so far, so an empty one means the post has no comments, as
     * after its last comment is deleted: the rows are cleared and the empty view shows.
     */
    private void updateCommentList(SmartRefreshLayout refreshLayout, CommentAdapter commentAdapter, View llEmpty, PostCommentBean commentBeanList) {

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (commentBeanList.topicCommentListVos.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            commentAdapter.setList(commentBeanList.topicCommentListVos);
        } else {
            llEmpty.setVisibility(View.GONE);

            // On pages after the first, a non-empty result the same size as the adapter's data is
            // taken as unchanged and skipped: with pageNum 2 and 20 items both returned and shown,
            // the adapter is left alone.
            if (postDetailViewModel.getPageNum() > 1 && commentBeanList != null && commentBeanList.topicCommentListVos != null && !commentBeanList.topicCommentListVos.isEmpty() && commentBeanList.topicCommentListVos.size() == commentAdapter.getData().size()) {
                return;
            }

            // Any other result replaces the whole adapter list, not just the new rows.
            commentAdapter.setList(commentBeanList.topicCommentListVos);
            commentAdapter.notifyDataSetChanged();
        }
    }
}
