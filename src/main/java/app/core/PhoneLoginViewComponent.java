/*
 * Drives a remote-control phone login screen. An on-screen keypad first collects an 11-digit phone
 * number; once a code is sent, it fills six code boxes, and filling the sixth box logs in. The
 * mode lives only in confirmKey's visibility: onSendSmsSuccess shows it, resetView hides it, and
 * updateFocusRoutes swaps the phone field and code boxes and rewires focus each time. Clicks flow
 * onClick → handleKeyPress, and D-pad keys flow handleKeypadKeyEvent → moveFocusByKey →
 * requestFocusById. Results arrive as bus events registered in show and removed in hide/release.
 * Views exist only after attachToContainer runs initViews, and the released flag turns clicks, bus
 * events and timer ticks into no-ops.
 */
package app.core;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.view.IViewComponent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class PhoneLoginViewComponent implements IViewComponent, View.OnClickListener {

   /**
    * Null until the first attachToContainer inflates it; isShowing, show and hide all check it
    * before touching any view.
    */
   public ViewGroup rootView;

   // 手机号输入框
   public TextView phoneInput;
   // 验证码发送按钮
   public TextView sendCodeButton;

   // 提示文字控件
   public LinearLayout tipLayout;
   public ImageView tipIcon;
   public TextView tipText;

   // 数字按键
   public TextView digitKey0;
   public TextView digitKey1;
   public TextView digitKey2;
   public TextView digitKey3;
   public TextView digitKey4;
   public TextView digitKey5;
   public TextView digitKey6;
   public TextView digitKey7;
   public TextView digitKey8;
   public TextView digitKey9;
   // 退格按键
   public TextView backspaceKey;
   // 清空按键
   public TextView clearKey;
   // 返回按键，仅验证码页显示
   public TextView confirmKey;
   // 验证码框容器
   public LinearLayout keypadLayout;

   // 6位验证码框
   public TextView codeBox1;
   public TextView codeBox2;
   public TextView codeBox3;
   public TextView codeBox4;
   public TextView codeBox5;
   public TextView codeBox6;

   // 最后一次失去焦点的按键，用于验证码发送按钮向上跳转
   public int lastFocusedId = -1;

   /**
    * Blocks a second mobileLogin while one is in flight; set in triggerLogin and cleared by the
    * login events, a thrown call, show and hide.
    */
   public boolean isLoggingIn = false;

   /**
    * Set when a code request goes out; cleared by onSendSmsSuccess, onSendSmsFailed or
    * stopCountdown, and until then requestVerifyCode2 ignores presses.
    */
   public boolean isRequestingCode = false;

   /**
    * Set by release and cleared again by show, so a released component can be shown and used
    * again.
    */
   public boolean released = false;

   /**
    * The phone captured when the request was sent; onSendSmsSuccess puts it into the "code sent"
    * tip.
    */
   public String pendingPhone = "";

   // 验证码倒计时剩余秒数
   public int countdownSeconds = 0;

   // 验证码倒计时定时器
   public Timer countdownTimer;

   /**
    * A 3×4 grid that matches the keypad layout, which moveFocusByKey searches for the focused
    * key's row and column; for example, key_6 sits at row 1, column 1.
    */
   public static final int[][] keypadIds = new int[][]{
           {R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4},
           {R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8},
           {R.id.key_9, R.id.key_0, R.id.key_delete, R.id.key_clear}};

   @Override
   public boolean isShowing() {
      // Counts as showing whenever the root has a parent, even after hide has set it GONE.
      return rootView != null && rootView.getParent() != null;
   }

   @Override
   public void attachToContainer(@NonNull ViewGroup pContainer) {
      // Inflates lazily, so the first attach builds the views and later attaches reuse them.
      if (rootView == null) {
         initViews(pContainer);
      }

      // Returns early if the root already sits under this container, so attaching twice adds
      // nothing.
      if (ViewUtils.isViewDescendant(pContainer, rootView)) {
         return;
      }

      // Keeps any existing layout params; a fresh root has none because it was inflated without
      // being attached, so it falls back to match-parent both ways.
      ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
      if (layoutParams == null) {
         layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }

      pContainer.addView(rootView, layoutParams);
   }

   public final void initViews(@NonNull ViewGroup paerent) {
      // Inflates with attachToRoot false; attachToContainer adds the view itself, so layout params
      // come from the container.
      rootView = (ViewGroup) LayoutInflater.from(paerent.getContext()).inflate(R.layout.view_phone_login, paerent, false);

      phoneInput = rootView.findViewById(R.id.phoneInput);
      sendCodeButton = rootView.findViewById(R.id.send_code_button);

      tipLayout = rootView.findViewById(R.id.tipLayout);
      tipIcon = rootView.findViewById(R.id.tipIcon);
      tipText = rootView.findViewById(R.id.tipText);

      digitKey0 = rootView.findViewById(R.id.key_0);
      digitKey1 = rootView.findViewById(R.id.key_1);
      digitKey2 = rootView.findViewById(R.id.key_2);
      digitKey3 = rootView.findViewById(R.id.key_3);
      digitKey4 = rootView.findViewById(R.id.key_4);
      digitKey5 = rootView.findViewById(R.id.key_5);
      digitKey6 = rootView.findViewById(R.id.key_6);
      digitKey7 = rootView.findViewById(R.id.key_7);
      digitKey8 = rootView.findViewById(R.id.key_8);
      digitKey9 = rootView.findViewById(R.id.key_9);
      backspaceKey = rootView.findViewById(R.id.key_delete);
      clearKey = rootView.findViewById(R.id.key_clear);
      confirmKey = rootView.findViewById(R.id.key_confirm);
      keypadLayout = rootView.findViewById(R.id.keypadLayout);

      codeBox1 = rootView.findViewById(R.id.codeBox1);
      codeBox2 = rootView.findViewById(R.id.codeBox2);
      codeBox3 = rootView.findViewById(R.id.codeBox3);
      codeBox4 = rootView.findViewById(R.id.codeBox4);
      codeBox5 = rootView.findViewById(R.id.codeBox5);
      codeBox6 = rootView.findViewById(R.id.codeBox6);

      // 处理遥控器焦点高亮与最后失去焦点的按键记录
      View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
         // Focus gain highlights the key. When the send button gains focus, its up route is
         // rebuilt from lastFocusedId, which the key just left recorded on blur.
         if (v instanceof TextView) {
            if (hasFocus) {
               v.setBackgroundColor(BaseApp.gContext.getResources().getColor(R.color.color_33BAEF));
               ((TextView) v).setTextColor(BaseApp.gContext.getResources().getColor(R.color.color_0789BD));
               if (v.getId() == R.id.send_code_button) {
                  updateFocusRoutes();
               }
            } else {
               v.setBackgroundColor(BaseApp.gContext.getResources().getColor(R.color.color_33D2BA_50));
               ((TextView) v).setTextColor(BaseApp.gContext.getResources().getColor(R.color.color_33BAEF));
               // Remembers the key that just lost focus, so the send button's up route leads back
               // to it.
               lastFocusedId = v.getId();
            }
         }
      };
      digitKey0.setOnFocusChangeListener(focusChangeListener);
      digitKey1.setOnFocusChangeListener(focusChangeListener);
      digitKey2.setOnFocusChangeListener(focusChangeListener);
      digitKey3.setOnFocusChangeListener(focusChangeListener);
      digitKey4.setOnFocusChangeListener(focusChangeListener);
      digitKey5.setOnFocusChangeListener(focusChangeListener);
      digitKey6.setOnFocusChangeListener(focusChangeListener);
      digitKey7.setOnFocusChangeListener(focusChangeListener);
      digitKey8.setOnFocusChangeListener(focusChangeListener);
      digitKey9.setOnFocusChangeListener(focusChangeListener);
      backspaceKey.setOnFocusChangeListener(focusChangeListener);
      sendCodeButton.setOnFocusChangeListener(focusChangeListener);
      clearKey.setOnFocusChangeListener(focusChangeListener);
      confirmKey.setOnFocusChangeListener(focusChangeListener);

      // 处理按键点击事件
      digitKey0.setOnClickListener(this);
      digitKey1.setOnClickListener(this);
      digitKey2.setOnClickListener(this);
      digitKey3.setOnClickListener(this);
      digitKey4.setOnClickListener(this);
      digitKey5.setOnClickListener(this);
      digitKey6.setOnClickListener(this);
      digitKey7.setOnClickListener(this);
      digitKey8.setOnClickListener(this);
      digitKey9.setOnClickListener(this);
      backspaceKey.setOnClickListener(this);
      clearKey.setOnClickListener(this);
      confirmKey.setOnClickListener(this);
      sendCodeButton.setOnClickListener(this);

      // Routes D-pad presses on every keypad key, the send button and the back key through the
      // grid navigation in moveFocusByKey.
      View.OnKeyListener keypadKeyListener = (v, keyCode, event) -> handleKeypadKeyEvent(v, keyCode, event);
      digitKey0.setOnKeyListener(keypadKeyListener);
      digitKey1.setOnKeyListener(keypadKeyListener);
      digitKey2.setOnKeyListener(keypadKeyListener);
      digitKey3.setOnKeyListener(keypadKeyListener);
      digitKey4.setOnKeyListener(keypadKeyListener);
      digitKey5.setOnKeyListener(keypadKeyListener);
      digitKey6.setOnKeyListener(keypadKeyListener);
      digitKey7.setOnKeyListener(keypadKeyListener);
      digitKey8.setOnKeyListener(keypadKeyListener);
      digitKey9.setOnKeyListener(keypadKeyListener);
      backspaceKey.setOnKeyListener(keypadKeyListener);
      clearKey.setOnKeyListener(keypadKeyListener);
      sendCodeButton.setOnKeyListener(keypadKeyListener);
      confirmKey.setOnKeyListener(keypadKeyListener);

      // Fallback: when a key event reaches the root, it is resolved against whatever view inside
      // the root currently holds focus.
      rootView.setOnKeyListener((v, keyCode, event) -> {
         // 这个监听只作为当前焦点未被上面某一个 KeyListener 捕获时的兜底入口。
         if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            View focusView = rootView.findFocus();
            // Skips the root itself, which has no grid position or special route.
            if (focusView != null && focusView != rootView) {
               return handleKeypadKeyEvent(focusView, keyCode, event);
            }
         }
         return false;
      });
   }

   @Override
   public void onClick(View v) {
      // Clicks after release, or with no view, do nothing.
      if (released || v == null) {
         return;
      }

      try {
         // 数字按键、删除/清空/发送/返回都从这里分发。
         handleKeyPress(v);
      } catch (Throwable throwable) {
         logError("onClick fail, id=" + v.getId(), throwable);
      }
   }

   /**
    * 处理数字键/发送/返回按键按下后的核心逻辑。
    */
   public final void handleKeyPress(View v) {
      String phone = phoneInput.getText().toString();

      // The 11-digit cap applies only to the phone number; in code mode, length is bounded by
      // appendCodeDigit's six boxes.
      if (!isCodeMode() && isDigitKey(v.getId())) {
         // 输入手机号时最多只接受 11 位数字。
         if (phone.length() >= 11) {
            // 已满 11 位时忽略数字输入。
            return;
         }
      }

      // Each digit key appends to the phone text or fills the next code box, depending on
      // isCodeMode at press time.
      switch (v.getId()) {
         case R.id.key_1:
            if (isCodeMode()) {
               appendCodeDigit("1");
            } else {
               phoneInput.setText(phone + "1");
            }

            break;
         case R.id.key_2:
            if (isCodeMode()) {
               appendCodeDigit("2");
            } else {
               phoneInput.setText(phone + "2");
            }

            break;
         case R.id.key_3:
            if (isCodeMode()) {
               appendCodeDigit("3");
            } else {
               phoneInput.setText(phone + "3");
            }

            break;
         case R.id.key_4:
            if (isCodeMode()) {
               appendCodeDigit("4");
            } else {
               phoneInput.setText(phone + "4");
            }

            break;
         case R.id.key_5:
            if (isCodeMode()) {
               appendCodeDigit("5");
            } else {
               phoneInput.setText(phone + "5");
            }

            break;
         case R.id.key_6:
            if (isCodeMode()) {
               appendCodeDigit("6");
            } else {
               phoneInput.setText(phone + "6");
            }

            break;
         case R.id.key_7:
            if (isCodeMode()) {
               appendCodeDigit("7");
            } else {
               phoneInput.setText(phone + "7");
            }

            break;
         case R.id.key_8:
            if (isCodeMode()) {
               appendCodeDigit("8");
            } else {
               phoneInput.setText(phone + "8");
            }

            break;
         case R.id.key_9:
            if (isCodeMode()) {
               appendCodeDigit("9");
            } else {
               phoneInput.setText(phone + "9");
            }

            break;
         case R.id.key_0:
            if (isCodeMode()) {
               appendCodeDigit("0");
            } else {
               phoneInput.setText(phone + "0");
            }

            break;
         // In code mode, delete removes the last filled box; in phone mode, it drops one trailing
         // character, and empty text is left as is.
         case R.id.key_delete:
            if (isCodeMode()) {
               deleteLastCodeDigit();
            } else {
               // 手机号模式只删除一个字符，不像清空那样整串删除。
               phoneInput.setText(!TextUtils.isEmpty(phone) && phone.length() >= 1 ? phone.substring(0, phone.length() - 1) : phone);
            }

            break;
         case R.id.key_clear:
            if (isCodeMode()) {
               clearCodeBoxes();
            } else {
               phoneInput.setText("");
            }

            break;
         // Sending goes through requestVerifyCode2, which validates the number and the countdown
         // before calling the login service.
         case R.id.send_code_button:
            requestVerifyCode2();
            break;
         // The back key is visible only in code mode; resetView(true) clears both the number and
         // the code, then refocuses key 1.
         case R.id.key_confirm:
            // 返回按钮：从验证码模式回退到手机号输入模式。
            resetView(true);
            break;
         default:
            break;
      }
   }

   /**
    * Used only to apply the 11-digit cap in handleKeyPress.
    */
   public final boolean isDigitKey(int id) {
      switch (id) {
         case R.id.key_0:
         case R.id.key_1:
         case R.id.key_2:
         case R.id.key_3:
         case R.id.key_4:
         case R.id.key_5:
         case R.id.key_6:
         case R.id.key_7:
         case R.id.key_8:
         case R.id.key_9:
            return true;
         default:
            return false;
      }
   }

   /**
    * Exceptions are logged and reported as not handled, so the system's own focus handling can
    * still act on the key.
    */
   public final boolean handleKeypadKeyEvent(View pView, int keyCode, KeyEvent event) {
      try {
         return moveFocusByKey(pView, keyCode, event);
      } catch (Throwable throwable) {
         logError("handleKeypadKeyEvent fail, keyCode=" + keyCode, throwable);
         return false;
      }
   }

   /**
    * 统一处理键盘区域的遥控器方向键。
    */
   public final boolean moveFocusByKey(View pView, int keyCode, KeyEvent event) {
      // Only key-down moves focus; key-up and repeats of other actions return false.
      if (event.getAction() != KeyEvent.ACTION_DOWN) {
         return false;
      }

      // -1 means no route. requestFocusById then returns false and the event is left unconsumed.
      int nextId = -1;
      int currentId = pView.getId();
      int currentRow = -1;
      int currentColumn = -1;

      // Full scan of the grid; a key not in it, such as send or back, leaves currentRow at -1.
      for (int row = 0; row < keypadIds.length; row++) {
         for (int column = 0; column < keypadIds[row].length; column++) {
            if (keypadIds[row][column] == currentId) {
               currentRow = row;
               currentColumn = column;
            }
         }
      }

      // Off-grid views: only the send and back buttons get explicit routes; any other view returns
      // false here.
      if (currentRow < 0) {
         if (currentId == R.id.send_code_button) {
            // 从发送按钮按方向键时，根据模式决定目标按键。
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
               // Up from send goes to clear in code mode and to delete in phone mode. When that
               // request succeeds, the nextFocusUpId from updateFocusRoutes is not consulted.
               nextId = isCodeMode() ? R.id.key_clear : R.id.key_delete;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
               nextId = isCodeMode() ? R.id.key_confirm : R.id.key_clear;
            }
         } else if (currentId == R.id.key_confirm) {
            // 返回键的方向跳转。
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
               nextId = R.id.key_9;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
               nextId = R.id.key_clear;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
               nextId = R.id.send_code_button;
            }
         } else {
            return false;
         }
      } else {
         // Worked example: from key_0 (row 2, column 1), UP gives keypadIds[1][1] = key_6, and
         // DOWN, being on the last row, gives the back key in code mode or send otherwise.
         switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
               if (currentRow == 0) {
                  // The top row leaves the grid to keypad_up_target, which requestFocusById may
                  // find outside rootView.
                  nextId = R.id.keypad_up_target;
               } else {
                  nextId = keypadIds[currentRow - 1][currentColumn];
               }

               break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
               if (currentRow < keypadIds.length - 1) {
                  nextId = keypadIds[currentRow + 1][currentColumn];
               } else {
                  if (isCodeMode()) {
                     nextId = R.id.key_confirm;
                  } else {
                     nextId = R.id.send_code_button;
                  }
               }

               break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
               if (currentColumn > 0) {
                  nextId = keypadIds[currentRow][currentColumn - 1];
               } else if (currentRow > 0) {
                  // LEFT wraps to the end of the previous row, so key_5 (row 1, column 0) goes to
                  // key_4; key_1 at row 0, column 0 has no target.
                  nextId = keypadIds[currentRow - 1][keypadIds[currentRow - 1].length - 1];
               }

               break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
               if (currentColumn < keypadIds[currentRow].length - 1) {
                  nextId = keypadIds[currentRow][currentColumn + 1];
               } else if (currentRow < keypadIds.length - 1) {
                  // RIGHT wraps to the start of the next row (key_4 → key_5); from key_clear at
                  // the grid's end, it exits to the back or send button.
                  nextId = keypadIds[currentRow + 1][0];
               } else {
                  if (isCodeMode()) {
                     nextId = R.id.key_confirm;
                  } else {
                     nextId = R.id.send_code_button;
                  }
               }

               break;
         }
      }

      return requestFocusById(nextId);
   }

   public final boolean requestFocusById(int targetId) {
      // -1 is the "no route" sentinel from moveFocusByKey.
      if (targetId == -1) {
         return false;
      }

      View target = rootView.findViewById(targetId);
      if (target == null) {
         // 目标控件不在 rootView 内时，回退到更大的根视图再查一次。
         target = rootView.getRootView().findViewById(targetId);
      }
      // Only a visible, focusable target is taken, so the hidden back key can never receive focus
      // in phone mode.
      if (target != null && target.getVisibility() == View.VISIBLE && target.isFocusable()) {
         return target.requestFocus();
      }

      return false;
   }

   @Override
   public void hide() {
      if (rootView == null) {
         return;
      }

      // Hides without detaching, returns to phone mode and drops bus events; isShowing still
      // reports true afterwards.
      rootView.setVisibility(View.GONE);
      isLoggingIn = false;
      resetView(false);
      ArkUtils.unregister(this);
   }

   @Override
   public void show() {
      if (rootView == null) {
         return;
      }

      // Clearing released and re-registering lets a released component receive events and clicks
      // again.
      released = false;
      rootView.setVisibility(View.VISIBLE);
      ArkUtils.register(this);
      isLoggingIn = false;
      // Re-applies focus routes and field visibility for whichever mode confirmKey currently
      // indicates.
      updateFocusRoutes();
   }

   /**
    * 恢复到初始手机号输入模式。
    */
   public final void resetView(boolean focusFirstKey) {
      // Only the back key passes true; hide passes false so a hidden screen does not grab focus.
      if (focusFirstKey) {
         // 从验证码模式返回手机号模式时，把焦点还给原本的输入起点。
         digitKey1.requestFocus();
      }
      // 停止倒计时
      stopCountdown();
      // 恢复默认文案
      sendCodeButton.setText("获取验证码");
      // 隐藏返回按钮
      confirmKey.setVisibility(View.GONE);
      // 清空手机号输入框
      phoneInput.setText("");
      // 重置焦点路由
      updateFocusRoutes();
      // 清空验证码输入框
      clearCodeBoxes();
      // 隐藏错误提示
      showTip(false, false, "");
   }

   /**
    * 判断当前是否处于验证码输入模式。
    */
   public final boolean isCodeMode() {
      // Mode has no separate flag: confirmKey must be made visible before updateFocusRoutes for
      // the code layout to appear.
      return confirmKey.getVisibility() == View.VISIBLE;
   }

   /**
    * 校验手机号后请求发送验证码。
    */
   public final void requestVerifyCode2() {
      if (released) {
         return;
      }

      // 发送按钮不可用或正在请求验证码时忽略点击。
      if (!this.sendCodeButton.isEnabled() || isRequestingCode) {
         return;
      }

      // An empty number and a malformed one show the same invalid-phone tip.
      String phone = phoneInput.getText().toString();
      if (TextUtils.isEmpty(phone)) {
         showTip(true, true, BaseApp.gContext.getResources().getString(R.string.error_invalid_phone));
         return;
      }

      // Requires exactly 11 digits starting with 1, so a 10-digit entry or one starting with 2 is
      // rejected.
      if (!Pattern.matches("^(1[0-9])\\d{9}$", phone)) {
         showTip(true, true, BaseApp.gContext.getResources().getString(R.string.error_invalid_phone));
         return;
      }

      // A positive countdown means a code was sent under 60 seconds ago, so a repeat request shows
      // the frequency tip instead.
      if (countdownSeconds > 0 ) {
         showTip(true, true, BaseApp.gContext.getResources().getString(R.string.SMS_FREQUENCY_TOO_HIGH));
         return;
      }

      KLog.debug("LOGIN_DEBUG", "try request verify code ");
      // Set before the service call; the button stays blocked until a send-result event or
      // stopCountdown clears it.
      isRequestingCode = true;
      // 记录本次请求手机号，等验证码发送成功时提示给用户。
      pendingPhone = phone;
      ServiceCenter.getService(ILoginModule.class).requestVerifyCode(phone);
   }

   /**
    * 启动 60 秒验证码倒计时。
    */
   public final void startCountdown() {
      // 先取消已有倒计时，避免多个定时器并发更新按钮文案。
      if (countdownTimer != null) {
         // Cancels any running timer first, so only one timer ever decrements countdownSeconds.
         countdownTimer.cancel();
         countdownTimer = null;
      }

      countdownTimer = new Timer();
      // Scheduled with delay 0 and period 1000 ms. Tick 1 runs at once and shows 59s; tick 60
      // reaches 0, cancels the timer, hides the tip and restores the label.
      countdownSeconds = 60;
      countdownTimer.schedule(new TimerTask() {
         @Override
         public void run() {
            try {
               // Runs on the timer thread; once released, it stops the timer and posts nothing
               // more.
               if (released) {
                  stopCountdown();
                  return;
               }

               // 所有 UI 更新都切回主线程。
               BaseApp.runOnMainThread(() -> {
                  // Rechecked on the main thread, because release can land between posting and
                  // running.
                  if (released) {
                     return;
                  }

                  try {
                     countdownSeconds--;
                     if (countdownSeconds > 0) {
                        // 倒计时期间按钮文案显示剩余秒数。
                        sendCodeButton.setText(String.format("获取验证码(%ds)", countdownSeconds));
                     } else {
                        // The timer is cancelled but its reference stays; countdownSeconds at 0
                        // already lets requestVerifyCode2 send again.
                        if (countdownTimer != null) {
                           countdownTimer.cancel();
                        }

                        showTip(false, false, "");
                        sendCodeButton.setText("获取验证码");
                     }
                  } catch (Exception ignored) {
                  }
               });
            } catch (Throwable throwable) {
               KLog.error("PhoneLoginViewComponent", "timer tick fail:%s", throwable);
            }
         }
      }, 0, 1000);
   }

   /**
    * 清理倒计时并重置验证码请求状态。
    */
   public final void stopCountdown() {
      // Also zeroes the countdown and clears isRequestingCode, so a new code can be requested
      // right after reset, login success or release.
      try {
         if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
         }

         countdownSeconds = 0;
         isRequestingCode = false;
      } catch (Exception ignored) {
      }
   }

   /**
    * 在手机号输入模式与验证码输入模式之间切换时，同步更新方向键焦点路由。
    */
   public final void updateFocusRoutes() {
      // Reads the same visibility as isCodeMode. In code mode, the 9 key's down and clear's right
      // lead to the back key; in phone mode, they lead to send.
      if (confirmKey.getVisibility() == View.VISIBLE) {
         // 验证码输入模式：清空键与 9 键可跳到返回键，隐藏手机号并显示验证码框。
         this.digitKey4.setNextFocusRightId(R.id.key_5);
         this.digitKey8.setNextFocusRightId(R.id.key_9);
         this.clearKey.setNextFocusRightId(R.id.key_confirm);
         this.digitKey5.setNextFocusLeftId(R.id.key_4);
         this.digitKey9.setNextFocusLeftId(R.id.key_8);
         this.confirmKey.setNextFocusLeftId(R.id.key_clear);
         this.digitKey9.setNextFocusDownId(R.id.key_confirm);
         this.sendCodeButton.setNextFocusLeftId(R.id.key_confirm);
         // The up route from send is recomputed on each call, and sendCodeButton gaining focus
         // triggers a call, so it tracks lastFocusedId.
         this.sendCodeButton.setNextFocusUpId(getFallbackFocusId());
         phoneInput.setVisibility(View.GONE);
         keypadLayout.setVisibility(View.VISIBLE);
      } else {
         // 手机号输入模式：返回键隐藏，清空键与 9 键跳到获取验证码按钮。
         this.digitKey4.setNextFocusRightId(R.id.key_5);
         this.digitKey8.setNextFocusRightId(R.id.key_9);
         this.digitKey5.setNextFocusLeftId(R.id.key_4);
         this.digitKey9.setNextFocusLeftId(R.id.key_8);
         // NO_ID clears the left route of the back key, which is hidden in this mode.
         this.confirmKey.setNextFocusLeftId(View.NO_ID);
         this.digitKey9.setNextFocusDownId(R.id.send_code_button);
         this.clearKey.setNextFocusRightId(R.id.send_code_button);
         this.sendCodeButton.setNextFocusLeftId(R.id.key_clear);
         this.sendCodeButton.setNextFocusUpId(getFallbackFocusId());
         phoneInput.setVisibility(View.VISIBLE);
         keypadLayout.setVisibility(View.GONE);
      }
   }

   /**
    * 当发送验证码按钮向上跳转时，返回到最近一次失去焦点的按键，没有时回到退格键。
    */
   public final int getFallbackFocusId() {
      // For example, if key_7 lost focus last, up from send returns to key_7; with no record yet,
      // or if send itself was last, it falls back to key_delete.
      return this.lastFocusedId != -1 && this.lastFocusedId != R.id.send_code_button ? this.lastFocusedId : R.id.key_delete;
   }

   /**
    * 将点击的数字写入第一个空的验证码框，填满 6 位后触发登录。
    */
   public final void appendCodeDigit(String digit) {
      // Fills the first empty box; once all six are full, further digits are ignored until delete,
      // clear or a login failure empties a box.
      if (TextUtils.isEmpty(codeBox1.getText().toString())) {
         codeBox1.setText(digit);
         return;
      } else if (TextUtils.isEmpty(codeBox2.getText().toString())) {
         codeBox2.setText(digit);
         return;
      } else if (TextUtils.isEmpty(codeBox3.getText().toString())) {
         codeBox3.setText(digit);
         return;
      } else if (TextUtils.isEmpty(codeBox4.getText().toString())) {
         codeBox4.setText(digit);
         return;
      } else if (TextUtils.isEmpty(codeBox5.getText().toString())) {
         codeBox5.setText(digit);
         return;
      } else if (TextUtils.isEmpty(codeBox6.getText().toString())) {
         codeBox6.setText(digit);
         triggerLogin();
         return;
      }
   }

   /**
    * 从最后一个非空验证码框开始逆序清除一位。
    */
   public final void deleteLastCodeDigit() {
      // Empties the highest filled box, so six presses clear a full code; with every box empty, it
      // does nothing.
      if (!TextUtils.isEmpty(codeBox6.getText().toString())) {
         codeBox6.setText("");
         return;
      } else if (!TextUtils.isEmpty(codeBox5.getText().toString())) {
         codeBox5.setText("");
         return;
      } else if (!TextUtils.isEmpty(codeBox4.getText().toString())) {
         codeBox4.setText("");
         return;
      } else if (!TextUtils.isEmpty(codeBox3.getText().toString())) {
         codeBox3.setText("");
         return;
      } else if (!TextUtils.isEmpty(codeBox2.getText().toString())) {
         codeBox2.setText("");
         return;
      } else if (!TextUtils.isEmpty(codeBox1.getText().toString())) {
         codeBox1.setText("");
         return;
      }
   }

   /**
    * 清空全部验证码输入框。
    */
   public final void clearCodeBoxes() {
      codeBox1.setText("");
      codeBox2.setText("");
      codeBox3.setText("");
      codeBox4.setText("");
      codeBox5.setText("");
      codeBox6.setText("");
   }

   /**
    * 使用用户输入的手机号 + 验证码触发登录。
    */
   public final void triggerLogin() {
      // Guards against a second submission while the first login is still pending.
      if (this.isLoggingIn) {
         return;
      }

      // Reads the phone field, which is hidden in code mode but keeps its text until resetView
      // clears it.
      String phone = this.phoneInput.getText().toString();
      if (TextUtils.isEmpty(phone)) {
         showTip(true, true, BaseApp.gContext.getResources().getString(R.string.error_invalid_phone));
         return;
      }

      if (!Pattern.matches("^(1[0-9])\\d{9}$", phone)) {
         showTip(true, true, BaseApp.gContext.getResources().getString(R.string.error_invalid_phone));
         return;
      }

      // Called after box 6 is filled, but an empty result is still rejected with the
      // verification-code tip.
      String code = getVerifyCode();
      if (TextUtils.isEmpty(code)) {
         showTip(true, true, BaseApp.gContext.getResources().getString(R.string.error_verification_code));
         return;
      }

      isLoggingIn = true;
      KLog.debug("LOGIN_DEBUG", "try login ");
      // If the login service is missing, the flag is rolled back so a later attempt can proceed.
      ILoginModule loginModule = ServiceCenter.getService(ILoginModule.class);
      if (loginModule == null) {
         isLoggingIn = false;
         KLog.error("PhoneLoginViewComponent", "triggerLogin fail, ILoginModule is null");
         showTip(true, true, BaseApp.gContext.getResources().getString(R.string.error_invalid_phone));
         return;
      }

      try {
         // A throw here resets the flag and clears the boxes, so the user can re-enter the code.
         loginModule.mobileLogin(phone, code);
      } catch (Throwable throwable) {
         // 登录调用异常时重置登录状态并清空验证码。
         isLoggingIn = false;
         logError("triggerLogin fail, phone=" + phone, throwable);
         clearCodeBoxes();
         showTip(true, true, BaseApp.gContext.getResources().getString(R.string.error_verification_code));
      }
   }

   /**
    * 获取当前 6 位验证码拼接字符串。
    *
    * @return 验证码文本
    */
   public final String getVerifyCode() {
      // Concatenates the boxes in order: "1","2","3","4","5","6" gives "123456", and empty boxes
      // contribute nothing.
      return codeBox1.getText().toString() + codeBox2.getText().toString() + codeBox3.getText().toString()
            + codeBox4.getText().toString() + codeBox5.getText().toString() + codeBox6.getText().toString();
   }

   /** 登录失败提示：直接透传后台错误描述，错误码 2034 时隐藏提示。 */
   @Subscribe(threadMode = ThreadMode.MainThread)
   public void onLoginFailure(EventLogin.LoginFail event) {
      if (released) {
         return;
      }

      this.isLoggingIn = false;
      // 任何登录失败都先把验证码输入框清空，避免旧验证码残留影响下一次输入。
      this.clearCodeBoxes();
      // This error code only hides the tip; every other failure shows the server's description as
      // an error.
      if (event.errorCode == 2034) {
         showTip(false, false, "");
         return;
      }

      showTip(true, true, event.description);
   }

   /** 登录成功后清理本地倒计时与 loading 标志。 */
   @Subscribe(threadMode = ThreadMode.MainThread)
   public void onLoginSuccess(EventLogin.LoginResultEvent event) {
      if (released) {
         return;
      }

      // Success only resets local flags and the timer; the screen stays in code mode.
      this.isLoggingIn = false;
      this.stopCountdown();
   }

   @Subscribe(threadMode = ThreadMode.MainThread)
   public void onSendSmsSuccess(EventLogin.SendSmsSuccess event) {
      if (released) {
         return;
      }

      // Order matters: confirmKey must be visible before updateFocusRoutes runs, or the phone
      // layout would be restored.
      this.isRequestingCode = false;
      // 验证码发送成功后显示返回键，页面进入验证码输入阶段。
      this.confirmKey.setVisibility(View.VISIBLE);
      this.digitKey1.requestFocus();
      this.updateFocusRoutes();
      // 提示用户验证码已发送到的手机号。
      showTip(true, false, String.format("验证码已发送至%s，10分钟内有效", pendingPhone));
      // Starting the countdown blocks repeat requests for 60 seconds through requestVerifyCode2.
      this.startCountdown();
   }

   /** 短信发送失败时解除请求中状态，允许再次请求。 */
   @Subscribe(threadMode = ThreadMode.MainThread)
   public void onSendSmsFailed(EventLogin.SendSmsFail event) {
      if (released) {
         return;
      }

      // Clearing the flag lets the user request a code again at once; the countdown never started.
      this.isRequestingCode = false;
      // 短信发送失败与登录失败采用同样的用户可感知提示样式。
      showTip(true, true, event.message);
   }

   /** 显示或隐藏提示文字，错误提示带图标并使用错误色。 */
   public final void showTip(boolean visible, boolean isError, String msg) {
      // INVISIBLE on hide keeps the tip's layout space, so the keypad does not shift when tips
      // come and go.
      if (visible) {
         tipLayout.setVisibility(View.VISIBLE);
         tipText.setText(msg);
         if (isError) {
            tipIcon.setVisibility(View.VISIBLE);
            tipText.setTextColor(BaseApp.gContext.getResources().getColor(R.color.color_E74848));
         } else {
            tipText.setTextColor(BaseApp.gContext.getResources().getColor(R.color.color_689DE6));
            tipIcon.setVisibility(View.GONE);
         }
      } else {
         tipLayout.setVisibility(View.INVISIBLE);
      }
   }

   @Override
   public void release() {
      // Set first so that posted timer ticks and late events return early.
      released = true;
      // 提前注销订阅，防止事件在组件释放后回调执行。
      ArkUtils.unregister(this);
      // 立即终止验证码倒计时，避免旧 Timer 继续驱动 UI 更新。
      stopCountdown();
   }

   /**
    * Writes every failure both to the app logger and to Android logcat under the same tag.
    */
   public static void logError(String message, Throwable throwable) {
      KLog.error("PhoneLoginViewComponent", message, throwable);
      Log.e("PhoneLoginViewComponent", message, throwable);
   }
}
