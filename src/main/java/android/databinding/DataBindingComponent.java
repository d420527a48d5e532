package android.databinding;

/**
 * The data-binding component interface that the data-binding compiler normally generates. It has a
 * getter for each class that holds instance binding adapters; every binding adapter in this app is
 * static, so it has none.
 */
public interface DataBindingComponent {
}
