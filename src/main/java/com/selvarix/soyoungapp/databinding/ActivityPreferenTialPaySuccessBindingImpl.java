/*
 * Binds the payment success screen from a view model's order object and a listener. The setters
 * and property notifications from the observed order each set their own dirty bit. executeBindings
 * then tests those bits against per-view masks, so a single changed property refreshes only the
 * views that read it. Shown order values are the order id, balance ids and pay money; empty ids
 * hide their rows. The click handler comes from the listener, and the header texts are set once on
 * a full refresh.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.common.ResultView;
import com.selvarix.soyoungapp.preferential_pay.bindmethod.BindMethod;
import com.selvarix.soyoungapp.preferential_pay.listener.PreferentialPaySuccessListener;
import com.selvarix.soyoungapp.preferential_pay.viewmodel.PreferentialPaySuccessViewModel;
import com.selvarix.soyoungapp.ui.yuehui.model.OrderInfoYouHui;
import com.selvarix.soyoungapp.utils.FenAndYuanUtilsBindMethod;
import com.selvarix.soyoungapp.widget.CommonHeader;

public class ActivityPreferenTialPaySuccessBindingImpl extends ActivityPreferenTialPaySuccessBinding {

   @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes;
   @Nullable
   private static final SparseIntArray sViewsWithIds;
   /**
    * Bits: 1 is the order object as a whole, 2 the listener, 4 the model, and 8, 16 and 32 are
    * order property ids 100, 123 and 6. Bit 64 is a full refresh. The masks in executeBindings
    * combine these bits per view.
    */
   private long mDirtyFlags;
   @NonNull
   private final RelativeLayout mboundView0;
   @NonNull
   private final RelativeLayout mboundView2;
   @NonNull
   private final SyTextView mboundView3;
   @NonNull
   private final RelativeLayout mboundView4;
   @NonNull
   private final SyTextView mboundView5;
   @NonNull
   private final SyTextView mboundView6;
   @NonNull
   private final Button mboundView7;
   
   public ActivityPreferenTialPaySuccessBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
      // Fourteen slots: 0 to 7 are views located by binding tag, and 8 to 13 come from the id
      // table.
      this(component, view, mapBindings(component, view, 14, sIncludes, sViewsWithIds));
   }
   
   private ActivityPreferenTialPaySuccessBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
      // One observed field: slot 0 is the order object that executeBindings registers.
      super(component, view, 1, (LinearLayout)bindings[8], (CommonHeader)bindings[1], (ResultView)bindings[13], (RelativeLayout)bindings[11], (SyTextView)bindings[9], (SyTextView)bindings[10], (SyTextView)bindings[12]);
      this.mDirtyFlags = -1L;
      this.header.setTag((Object)null);
      this.mboundView0 = (RelativeLayout)bindings[0];
      this.mboundView0.setTag((Object)null);
      this.mboundView2 = (RelativeLayout)bindings[2];
      this.mboundView2.setTag((Object)null);
      this.mboundView3 = (SyTextView)bindings[3];
      this.mboundView3.setTag((Object)null);
      this.mboundView4 = (RelativeLayout)bindings[4];
      this.mboundView4.setTag((Object)null);
      this.mboundView5 = (SyTextView)bindings[5];
      this.mboundView5.setTag((Object)null);
      this.mboundView6 = (SyTextView)bindings[6];
      this.mboundView6.setTag((Object)null);
      this.mboundView7 = (Button)bindings[7];
      this.mboundView7.setTag((Object)null);
      this.setRootTag(view);
      this.invalidateAll();
   }
   
   @Override
   public void invalidateAll() {
      synchronized(this){
         // Bit 64 is in every mask executeBindings uses (66, 125, 101, 77, 85 and 64), so all
         // views refresh.
         this.mDirtyFlags = 64L;
      }

      this.requestRebind();
   }
   
   @Override
   public boolean hasPendingBindings() {

      synchronized(this){

         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }

      return false;
   }
   
   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      // Id 72 goes to setListener and id 14 goes to setModel; any other id returns false.
      if (72 == variableId) {
         this.setListener((PreferentialPaySuccessListener)variable);
      } else {
         if (14 != variableId) {
            return false;
         }
         this.setModel((PreferentialPaySuccessViewModel)variable);
      }

      return true;
   }
   
   @Override
   public void setListener(@Nullable PreferentialPaySuccessListener listener) {
      this.mListener = listener;
      synchronized(this){
         // Bit 2 reaches only the click-handler branch (mask 66).
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(72);
      super.requestRebind();
   }
   
   @Override
   public void setModel(@Nullable PreferentialPaySuccessViewModel model) {
      this.mModel = model;
      synchronized(this){
         // Bit 4 is in masks 125, 101, 77 and 85, so a new model refreshes the order id, the
         // balance and the pay money together.
         this.mDirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(14);
      super.requestRebind();
   }
   
   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0:
         return this.onChangeModelEntity((OrderInfoYouHui)object, fieldId);
      default:
         return false;
      }
   }
   
   private boolean onChangeModelEntity(OrderInfoYouHui orderInfo, int fieldId) {
      // Field id 0 marks the whole object as changed. Ids 100, 123 and 6 each set a separate bit,
      // so only the view reading that property is rebound. Unknown ids return false and cause no
      // rebind.
      if (fieldId == 0) {
         synchronized(this){
            this.mDirtyFlags |= 1L;
            return true;
         }
      } else {
         if (fieldId == 100) {
            synchronized(this){
               this.mDirtyFlags |= 8L;
               return true;
            }
         } else {
            if (fieldId == 123) {
               synchronized(this){
                  this.mDirtyFlags |= 16L;
                  return true;
               }
            }

            if (fieldId == 6) {
               synchronized(this){
                  this.mDirtyFlags |= 32L;
                  return true;
               }
            }

            return false;
         }
      }
   }
   
   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this){
         // Copying and clearing in one locked step means a change made while binding stays set for
         // the next pass.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      PreferentialPaySuccessListener listener = this.mListener;
      PreferentialPaySuccessViewModel model = this.mModel;
      View.OnClickListener myOrderListener = null;
      OrderInfoYouHui orderInfo = null;
      String newOrderId = null;
      String balanceIds = null;
      String payMoney = null;
      int orderIdVisibility = 0;
      int balanceVisibility = 0;
      // Mask 66 is 64 | 2, so the click handler is re-read only on a full refresh or a new
      // listener.
      if ((dirtyFlags & 66L) != 0L) {
         if (listener != null) {
            myOrderListener = listener.myOrderListener;
         }
      }

      // Mask 125 covers every bit except the listener's. Any change to the model, to the order
      // object or to its three properties re-reads orderInfo.
      if ((dirtyFlags & 125L) != 0L) {
         if (model != null) {
            orderInfo = model.orderInfo;
         }

         // Registering the current order, or null, means property notifications come only from the
         // object now shown.
         this.updateRegistration(0, orderInfo);
         // Mask 101 is 64 | 32 | 4 | 1, so pay money is re-read for property id 6 but not for 100
         // or 123.
         if ((dirtyFlags & 101L) != 0L) {
            if (orderInfo != null) {
               payMoney = orderInfo.getPay_money();
            }
         }

         // Mask 77 is 64 | 8 | 4 | 1. For example, a notification with field id 100 sets bit 8; 8
         // & 77 = 8 recomputes the order id and its row, while 8 & 85 = 0 leaves the balance row
         // alone.
         long orderIdDirty = dirtyFlags & 77L;
         if (orderIdDirty != 0L) {
            if (orderInfo != null) {
               newOrderId = orderInfo.getNew_order_id();
            }

            // TextUtils.isEmpty is true for both null and "", so a missing order hides the row
            // just as a blank id does.
            boolean emptyOrderId = TextUtils.isEmpty(newOrderId);
            if (orderIdDirty != 0L) {
               dirtyFlags |= emptyOrderId ? 256L : 128L;
            }

            // the order id row is hidden (GONE) when there is no id
            if (emptyOrderId) {
               orderIdVisibility = 8;
            } else {
               orderIdVisibility = 0;
            }
         }

         // Mask 85 is 64 | 16 | 4 | 1, so property id 123 updates only the balance row.
         long balanceDirty = dirtyFlags & 85L;
         if (balanceDirty != 0L) {
            if (orderInfo != null) {
               balanceIds = orderInfo.getBalance_ids();
            }

            boolean emptyBalanceIds = TextUtils.isEmpty(balanceIds);
            if (balanceDirty != 0L) {
               dirtyFlags |= emptyBalanceIds ? 1024L : 512L;
            }

            // the balance row is hidden (GONE) when there are no balance ids
            if (emptyBalanceIds) {
               balanceVisibility = 8;
            } else {
               balanceVisibility = 0;
            }
         }
      }

      if ((dirtyFlags & 64L) != 0L) {
         // Both header texts are fixed resources, so they are set only on a full refresh.
         this.header.setLeftText(this.header.getResources().getString(R.string.preferential_success_continue));
         this.header.setMiddleText(this.header.getResources().getString(R.string.zfb_yuyue_success));
      }

      if ((dirtyFlags & 77L) != 0L) {
         // The row visibility and the text share mask 77, so an empty order id hides the row and
         // clears its text in the same pass.
         this.mboundView2.setVisibility(orderIdVisibility);
         this.mboundView3.setText(newOrderId);
      }

      if ((dirtyFlags & 85L) != 0L) {
         this.mboundView4.setVisibility(balanceVisibility);
         // The balance ids are shown through BindMethod.bindClearWrap, which receives null when
         // there is no order.
         BindMethod.bindClearWrap(this.mboundView5, balanceIds);
      }

      if ((dirtyFlags & 101L) != 0L) {
         // FenAndYuanUtilsBindMethod converts and shows the amount; payMoney is null when there is
         // no order.
         FenAndYuanUtilsBindMethod.fen2YuanWithYuan(this.mboundView6, payMoney);
      }

      if ((dirtyFlags & 66L) != 0L) {
         // A null listener, or a null field inside it, removes the button's click handler.
         this.mboundView7.setOnClickListener(myOrderListener);
      }

   }
   
   static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      // Views with these ids are found by id rather than by binding tag, and this class binds no
      // values to them.
      sViewsWithIds.put(R.id.content, 8);
      sViewsWithIds.put(R.id.tvCenterTitle, 9);
      sViewsWithIds.put(R.id.tvDesc, 10);
      sViewsWithIds.put(R.id.rlThird, 11);
      sViewsWithIds.put(R.id.tvDescOther, 12);
      sViewsWithIds.put(R.id.result, 13);
   }
}
