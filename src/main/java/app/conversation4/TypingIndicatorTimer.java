/*
 * A three-second countdown that clears the view model's typingTimerRunning flag when it ends; its
 * ticks do nothing.
 */
package app.conversation4;

import android.os.CountDownTimer;

public final class TypingIndicatorTimer extends CountDownTimer {

  public final ConversationViewModel viewModel;

  public TypingIndicatorTimer(ConversationViewModel viewModel) {
    super(3000L, 1000L);
    this.viewModel = viewModel;
  }

  @Override
  public void onTick(long millisUntilFinished) {}

  @Override
  public void onFinish() {
    // Calling cancel() skips onFinish, which leaves the flag true.
    viewModel.typingTimerRunning = false;
  }
}
