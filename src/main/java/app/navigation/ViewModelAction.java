package app.navigation;

import J0.F0_2;

import app.ui.home.LogoutProCoroutine;

import U5.d0_2;

import androidx.lifecycle.O_2;
import androidx.navigation.G_2;

import coil.decode.ImageSources;

import j4.D_2;

import java.io.File;

import xyz.belrovia.app.ui.screens.home.HomeViewModel;
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel;

/**
 * The kind selects the action. The payload must have the type that kind casts to.
 */
public final class ViewModelAction implements w4.a_2 {
    public final int kind;
    public final Object payload;

    public ViewModelAction(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ((G_2) this.payload).p();
                return D_2.a;
            case 1:
                {
                    HomeViewModel viewModel = (HomeViewModel) this.payload;
                    // Logout runs as a coroutine in the scope that O_2.a returns for the view
                    // model.
                    R5.f_2.b(O_2.a(viewModel), null, null, new LogoutProCoroutine(viewModel, null), 3);
                    return D_2.a;
                }
            case 2:
                {
                    d0_2 mutableSearchQuery = ((AppFilterViewModel) this.payload).mutableSearchQuery;
                    mutableSearchQuery.getClass();
                    // Clears the search query by setting it to the empty string.
                    mutableSearchQuery.i(null, "");
                    return D_2.a;
                }
            case 3:
                return ImageSources.d((File) this.payload);
            case 4:
                {
                    d6.f_2 holder = (d6.f_2) this.payload;
                    return B0.e_2.w(holder, holder.k);
                }
            default:
                // Any kind above 4 expects an Object array payload.
                return F0_2.x((Object[]) this.payload);
        }
    }
}
