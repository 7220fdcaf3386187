package de.belvivel.lists;

/**
 * A RecyclerAdapter view type; T is the model type its item renderer takes.
 */
public final class ViewType<T> {

    public final int type;

    private ViewType(int type) {
        this.type = type;
    }

    public static <T> ViewType<T> create(int type) {
        return new ViewType<>(type);
    }
}
