/*
 * Binds the thirteen views of a feedback-detail row holder. These are an avatar, content text,
 * time text and layout for each of the 'mine' and 'custom' groups, a message container and four
 * picture slots. The constructor fills the holder's fields by id, and unbind nulls them and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.kf.ttjsq.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.kf.ttjsq.R;

public class CommitDetailAdapter$PhotoItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. Its null state is the only record that the binding has been released.
     */
    private CommitDetailAdapter.PhotoItemViewHolder target;

    @UiThread
    public CommitDetailAdapter$PhotoItemViewHolder_ViewBinding(CommitDetailAdapter.PhotoItemViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the id is absent or the
        // view has a different type. Both avatar slots must be the AvatarImageView library class,
        // not a plain ImageView.
        target.imageviewMine = Utils.findRequiredViewAsType(source, R.id.imageview_mine, "field 'imageviewMine'", AvatarImageView.class);
        target.contentMine = Utils.findRequiredViewAsType(source, R.id.content_mine, "field 'contentMine'", TextView.class);
        target.timeMine = Utils.findRequiredViewAsType(source, R.id.time_mine, "field 'timeMine'", TextView.class);
        target.mineRel = Utils.findRequiredViewAsType(source, R.id.mine_rel, "field 'mineRel'", RelativeLayout.class);
        target.imageviewCustom = Utils.findRequiredViewAsType(source, R.id.imageview_custom, "field 'imageviewCustom'", AvatarImageView.class);
        target.contentCustom = Utils.findRequiredViewAsType(source, R.id.content_custom, "field 'contentCustom'", TextView.class);
        target.timeCustom = Utils.findRequiredViewAsType(source, R.id.time_custom, "field 'timeCustom'", TextView.class);
        target.customRel = Utils.findRequiredViewAsType(source, R.id.custom_rel, "field 'customRel'", RelativeLayout.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", LinearLayout.class);
        // The four picture slots are bound in order, one to four. bindData fills them from image
        // positions 0 to 3 of the message's image string.
        target.addPicture = Utils.findRequiredViewAsType(source, R.id.add_picture, "field 'addPicture'", ImageView.class);
        target.addPictureTwo = Utils.findRequiredViewAsType(source, R.id.add_picture_two, "field 'addPictureTwo'", ImageView.class);
        target.addPictureThree = Utils.findRequiredViewAsType(source, R.id.add_picture_three, "field 'addPictureThree'", ImageView.class);
        target.addPictureFour = Utils.findRequiredViewAsType(source, R.id.add_picture_four, "field 'addPictureFour'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommitDetailAdapter.PhotoItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageviewMine = null;
        target.contentMine = null;
        target.timeMine = null;
        target.mineRel = null;
        target.imageviewCustom = null;
        target.contentCustom = null;
        target.timeCustom = null;
        target.customRel = null;
        target.message = null;
        target.addPicture = null;
        target.addPictureTwo = null;
        target.addPictureThree = null;
        target.addPictureFour = null;
    }
}
