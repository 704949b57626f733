/*
 * Wires the five TextViews of a change-record row holder to the views in its inflated row, and
 * releases them again. The constructor resolves each view by id into the holder's fields, and
 * unbind clears those fields and forgets the holder, so it can succeed only once per binding.
 */
package com.kf.ttjsq.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;

public class ChangeRecordAdapter$ChangeRecordViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled here. Setting it to null in unbind is what marks the binding
     * as cleared.
     */
    private ChangeRecordAdapter.ChangeRecordViewHolder target;

    @UiThread
    public ChangeRecordAdapter$ChangeRecordViewHolder_ViewBinding(ChangeRecordAdapter.ChangeRecordViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the row has no view with
        // that id, or if the view found is not a TextView.
        target.changeName = Utils.findRequiredViewAsType(source, R.id.change_name, "field 'changeName'", TextView.class);
        target.orderQuestion = Utils.findRequiredViewAsType(source, R.id.order_question, "field 'orderQuestion'", TextView.class);
        target.changeType = Utils.findRequiredViewAsType(source, R.id.change_type, "field 'changeType'", TextView.class);
        target.changeTime = Utils.findRequiredViewAsType(source, R.id.change_time, "field 'changeTime'", TextView.class);
        target.changeIntergal = Utils.findRequiredViewAsType(source, R.id.change_intergal, "field 'changeIntergal'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeRecordAdapter.ChangeRecordViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.changeName = null;
        target.orderQuestion = null;
        target.changeType = null;
        target.changeTime = null;
        target.changeIntergal = null;
    }
}
