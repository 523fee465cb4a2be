package core;

import callback.ActivityResultRegistry;

public class PluginRegistry {
    public static ActivityResultRegistry resultRegistry = new ActivityResultRegistry();
}
