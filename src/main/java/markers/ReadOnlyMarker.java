package markers;

// Marks a collection that must not be changed.
public interface ReadOnlyMarker {}
