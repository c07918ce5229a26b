/*
 * Acts as a no-argument callback over a HomeViewModel, with its behaviour picked by $r8$classId.
 * Kind 0 dismisses the current announcement: it saves a non-blank announcement id in the shared
 * preferences file and then clears the announcement flow. Any other kind launches a
 * HomeViewModelCoroutine, passing true, on the IO dispatcher in the view model's scope.
 */
package app.ui.home;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import xyz.belrovia.app.ui.screens.home.HomeViewModel;

public final class AnnouncementDismissAction implements Function0<Unit> {
    public final int $r8$classId;
    public final HomeViewModel model;

    public AnnouncementDismissAction(HomeViewModel model, int kind) {
        this.$r8$classId = kind;
        this.model = model;
    }

    @Override
    public final Unit invoke() {
        HomeViewModel viewModel = this.model;
        // Only 0 is tested, so every other kind value, for example 1 or 7, takes the default
        // branch.
        switch (this.$r8$classId) {
            case 0:
                {
                    MutableStateFlow announcementFlow = viewModel.announcement;
                    AppAnnouncement appAnnouncement = (AppAnnouncement) announcementFlow.getValue();
                    if (appAnnouncement != null) {
                        String announcementId = appAnnouncement.getId();
                        // Store the id of the dismissed announcement.
                        if (!StringsKt.isBlank(announcementId)) {
                            // Mode 0 is Context.MODE_PRIVATE. apply() updates the in-memory
                            // preferences at once and writes them to disk in the background.
                            SharedPreferences.Editor editor = viewModel.context.getSharedPreferences("isv_worker_prefs", 0).edit();
                            editor.putString("last_shown_announcement_id", announcementId);
                            editor.apply();
                        }
                    }
                    // The flow is cleared even when it was already null or the id was blank, so
                    // every kind 0 call leaves the announcement null.
                    announcementFlow.setValue(null);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The coroutine belongs to the view model's scope, so it is cancelled when
                    // that view model is cleared.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new HomeViewModelCoroutine(viewModel, true, null));
                    return Unit.INSTANCE;
                }
        }
    }
}
