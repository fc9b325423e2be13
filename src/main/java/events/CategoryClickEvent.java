package events;

import com.jalsario.relax.color.model.Category;

// Posted when a category name is tapped.
public class CategoryClickEvent {
    private final Category category;

    public CategoryClickEvent(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }
}
