package app.ui.home;

public final class IndexedCallback implements w4.a_2 {
    public final /* synthetic */ w4.l_2 $onSelect;
    public final /* synthetic */ int $value;

    /**
     * The index comes first and the callback second. The index is boxed and passed to $onSelect on
     * every invoke.
     */
    public IndexedCallback(int i, w4.l_2 function1) {
        this.$onSelect = function1;
        this.$value = i;
    }

    @Override
    public final Object invoke() {
        this.$onSelect.invoke(Integer.valueOf(this.$value));
        return j4.D_2.a;
    }
}
