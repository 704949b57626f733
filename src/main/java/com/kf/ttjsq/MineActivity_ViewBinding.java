package com.kf.ttjsq;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sunfusheng.marqueeview.MarqueeView;
import de.hdodenhof.circleimageview.CircleImageView;

public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  private View backImgView;

  private View touxiangView;

  private View nicknameView;

  private View viptext1View;

  private View viptext2View;

  private View tipView;

  private View setImgView;

  private View payRelView;

  private View taskTextView;

  private View customImgView;

  private View titleTextView;

  private View task1View;

  private View taskweek1ButtonView;

  private View taskweek2ButtonView;

  private View task2View;

  private View task1TextView;

  private View task1NumView;

  private View task1ButtonView;

  private View task2TextView;

  private View task2NumView;

  private View task2ButtonView;

  private View task4ButtonView;

  private View task3ButtonView;

  private View inviteButtonView;

  private View activityImgView;

  private View noticeImgView;

  private View noticeTextView;

  private View noticeRelView;

  private View noticeRoundView;

  private View changImgView;

  private View bannerImgeView;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.touxiang, "field 'touxiang' and method 'onViewClicked'");
    target.touxiang = Utils.castView(view, R.id.touxiang, "field 'touxiang'", CircleImageView.class);
    touxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname, "field 'nickname' and method 'onViewClicked'");
    target.nickname = Utils.castView(view, R.id.nickname, "field 'nickname'", TextView.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viptext1, "field 'viptext1' and method 'onViewClicked'");
    target.viptext1 = Utils.castView(view, R.id.viptext1, "field 'viptext1'", TextView.class);
    viptext1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.viptext2, "field 'viptext2' and method 'onViewClicked'");
    target.viptext2 = Utils.castView(view, R.id.viptext2, "field 'viptext2'", TextView.class);
    viptext2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tip, "field 'tip' and method 'onViewClicked'");
    target.tip = Utils.castView(view, R.id.tip, "field 'tip'", TextView.class);
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_img, "field 'setImg' and method 'onViewClicked'");
    target.setImg = Utils.castView(view, R.id.set_img, "field 'setImg'", ImageView.class);
    setImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_rel, "field 'payRel' and method 'onViewClicked'");
    target.payRel = Utils.castView(view, R.id.pay_rel, "field 'payRel'", RelativeLayout.class);
    payRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_text, "field 'taskText' and method 'onViewClicked'");
    target.taskText = Utils.castView(view, R.id.task_text, "field 'taskText'", TextView.class);
    taskTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_img, "field 'customImg' and method 'onViewClicked'");
    target.customImg = Utils.castView(view, R.id.custom_img, "field 'customImg'", ImageView.class);
    customImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onViewClicked'");
    target.titleText = Utils.castView(view, R.id.title_text, "field 'titleText'", TextView.class);
    titleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task1, "field 'task1' and method 'onViewClicked'");
    target.task1 = Utils.castView(view, R.id.task1, "field 'task1'", LinearLayout.class);
    task1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskweek1Text = Utils.findRequiredViewAsType(source, R.id.taskweek1_text, "field 'taskweek1Text'", TextView.class);
    target.taskweek1Num = Utils.findRequiredViewAsType(source, R.id.taskweek1_num, "field 'taskweek1Num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.taskweek1_button, "field 'taskweek1Button' and method 'onViewClicked'");
    target.taskweek1Button = Utils.castView(view, R.id.taskweek1_button, "field 'taskweek1Button'", Button.class);
    taskweek1ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskweek2Text = Utils.findRequiredViewAsType(source, R.id.taskweek2_text, "field 'taskweek2Text'", TextView.class);
    target.taskweek2Num = Utils.findRequiredViewAsType(source, R.id.taskweek2_num, "field 'taskweek2Num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.taskweek2_button, "field 'taskweek2Button' and method 'onViewClicked'");
    target.taskweek2Button = Utils.castView(view, R.id.taskweek2_button, "field 'taskweek2Button'", Button.class);
    taskweek2ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task2, "field 'task2' and method 'onViewClicked'");
    target.task2 = Utils.castView(view, R.id.task2, "field 'task2'", LinearLayout.class);
    task2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task1_text, "field 'task1Text' and method 'onViewClicked'");
    target.task1Text = Utils.castView(view, R.id.task1_text, "field 'task1Text'", TextView.class);
    task1TextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task1_num, "field 'task1Num' and method 'onViewClicked'");
    target.task1Num = Utils.castView(view, R.id.task1_num, "field 'task1Num'", TextView.class);
    task1NumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task1_button, "field 'task1Button' and method 'onViewClicked'");
    target.task1Button = Utils.castView(view, R.id.task1_button, "field 'task1Button'", Button.class);
    task1ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task2_text, "field 'task2Text' and method 'onViewClicked'");
    target.task2Text = Utils.castView(view, R.id.task2_text, "field 'task2Text'", TextView.class);
    task2TextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task2_num, "field 'task2Num' and method 'onViewClicked'");
    target.task2Num = Utils.castView(view, R.id.task2_num, "field 'task2Num'", TextView.class);
    task2NumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task2_button, "field 'task2Button' and method 'onViewClicked'");
    target.task2Button = Utils.castView(view, R.id.task2_button, "field 'task2Button'", Button.class);
    task2ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.task3 = Utils.findRequiredViewAsType(source, R.id.task3, "field 'task3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.task4_button, "field 'task4Button' and method 'onViewClicked'");
    target.task4Button = Utils.castView(view, R.id.task4_button, "field 'task4Button'", Button.class);
    task4ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.task4Text = Utils.findRequiredViewAsType(source, R.id.task4_text, "field 'task4Text'", TextView.class);
    target.task4Num = Utils.findRequiredViewAsType(source, R.id.task4_num, "field 'task4Num'", TextView.class);
    target.task3Text = Utils.findRequiredViewAsType(source, R.id.task3_text, "field 'task3Text'", TextView.class);
    target.task3Num = Utils.findRequiredViewAsType(source, R.id.task3_num, "field 'task3Num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.task3_button, "field 'task3Button' and method 'onViewClicked'");
    target.task3Button = Utils.castView(view, R.id.task3_button, "field 'task3Button'", Button.class);
    task3ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_button, "field 'inviteButton' and method 'onViewClicked'");
    target.inviteButton = Utils.castView(view, R.id.invite_button, "field 'inviteButton'", Button.class);
    inviteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_img, "field 'activityImg' and method 'onViewClicked'");
    target.activityImg = Utils.castView(view, R.id.activity_img, "field 'activityImg'", ImageView.class);
    activityImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskDotImg = Utils.findRequiredViewAsType(source, R.id.task_dot_img, "field 'taskDotImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.notice_img, "field 'noticeImg' and method 'onViewClicked'");
    target.noticeImg = Utils.castView(view, R.id.notice_img, "field 'noticeImg'", ImageView.class);
    noticeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_text, "field 'noticeText' and method 'onViewClicked'");
    target.noticeText = Utils.castView(view, R.id.notice_text, "field 'noticeText'", MarqueeView.class);
    noticeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_rel, "field 'noticeRel' and method 'onViewClicked'");
    target.noticeRel = Utils.castView(view, R.id.notice_rel, "field 'noticeRel'", RelativeLayout.class);
    noticeRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_round, "field 'noticeRound' and method 'onViewClicked'");
    target.noticeRound = Utils.castView(view, R.id.notice_round, "field 'noticeRound'", ImageView.class);
    noticeRoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chang_img, "field 'changImg' and method 'onViewClicked'");
    target.changImg = Utils.castView(view, R.id.chang_img, "field 'changImg'", ImageView.class);
    changImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_imge, "field 'bannerImge' and method 'onViewClicked'");
    target.bannerImge = Utils.castView(view, R.id.activity_imge, "field 'bannerImge'", ImageView.class);
    bannerImgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bannerMine = Utils.findRequiredViewAsType(source, R.id.banner_mine, "field 'bannerMine'", LinearLayout.class);
    target.totaltaskLin = Utils.findRequiredViewAsType(source, R.id.totaltask_lin, "field 'totaltaskLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.touxiang = null;
    target.nickname = null;
    target.viptext1 = null;
    target.imgVip = null;
    target.viptext2 = null;
    target.tip = null;
    target.setImg = null;
    target.payRel = null;
    target.taskText = null;
    target.customImg = null;
    target.titleText = null;
    target.task1 = null;
    target.taskweek1Text = null;
    target.taskweek1Num = null;
    target.taskweek1Button = null;
    target.taskweek2Text = null;
    target.taskweek2Num = null;
    target.taskweek2Button = null;
    target.task2 = null;
    target.task1Text = null;
    target.task1Num = null;
    target.task1Button = null;
    target.task2Text = null;
    target.task2Num = null;
    target.task2Button = null;
    target.task3 = null;
    target.task4Button = null;
    target.task4Text = null;
    target.task4Num = null;
    target.task3Text = null;
    target.task3Num = null;
    target.task3Button = null;
    target.inviteButton = null;
    target.activityImg = null;
    target.taskDotImg = null;
    target.noticeImg = null;
    target.noticeText = null;
    target.noticeRel = null;
    target.noticeRound = null;
    target.changImg = null;
    target.bannerImge = null;
    target.bannerMine = null;
    target.totaltaskLin = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    touxiangView.setOnClickListener(null);
    touxiangView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    viptext1View.setOnClickListener(null);
    viptext1View = null;
    viptext2View.setOnClickListener(null);
    viptext2View = null;
    tipView.setOnClickListener(null);
    tipView = null;
    setImgView.setOnClickListener(null);
    setImgView = null;
    payRelView.setOnClickListener(null);
    payRelView = null;
    taskTextView.setOnClickListener(null);
    taskTextView = null;
    customImgView.setOnClickListener(null);
    customImgView = null;
    titleTextView.setOnClickListener(null);
    titleTextView = null;
    task1View.setOnClickListener(null);
    task1View = null;
    taskweek1ButtonView.setOnClickListener(null);
    taskweek1ButtonView = null;
    taskweek2ButtonView.setOnClickListener(null);
    taskweek2ButtonView = null;
    task2View.setOnClickListener(null);
    task2View = null;
    task1TextView.setOnClickListener(null);
    task1TextView = null;
    task1NumView.setOnClickListener(null);
    task1NumView = null;
    task1ButtonView.setOnClickListener(null);
    task1ButtonView = null;
    task2TextView.setOnClickListener(null);
    task2TextView = null;
    task2NumView.setOnClickListener(null);
    task2NumView = null;
    task2ButtonView.setOnClickListener(null);
    task2ButtonView = null;
    task4ButtonView.setOnClickListener(null);
    task4ButtonView = null;
    task3ButtonView.setOnClickListener(null);
    task3ButtonView = null;
    inviteButtonView.setOnClickListener(null);
    inviteButtonView = null;
    activityImgView.setOnClickListener(null);
    activityImgView = null;
    noticeImgView.setOnClickListener(null);
    noticeImgView = null;
    noticeTextView.setOnClickListener(null);
    noticeTextView = null;
    noticeRelView.setOnClickListener(null);
    noticeRelView = null;
    noticeRoundView.setOnClickListener(null);
    noticeRoundView = null;
    changImgView.setOnClickListener(null);
    changImgView = null;
    bannerImgeView.setOnClickListener(null);
    bannerImgeView = null;
  }
}
