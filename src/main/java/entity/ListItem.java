package entity;

/** A row of a multi-type list: its view type picks the provider that draws it. */
public interface ListItem {
    int getItemType();
}
