package panelfragment;

/**
 * The panel fragments' assembly kept for the screen layout in effect; RNStatePipeline drops it when
 * the layout changes, so that the next panel assembles its fragments again.
 */
public final class FragmentAssembler {
    public static volatile Object cache;

    private FragmentAssembler() {
    }
}
