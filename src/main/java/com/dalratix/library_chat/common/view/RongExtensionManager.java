package com.dalratix.library_chat.common.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The extension modules (plugins and emoticon tabs) that every input panel offers.
 */
public class RongExtensionManager {
    private static final RongExtensionManager instance = new RongExtensionManager();
    private static String appKey;
    private final List<IExtensionModule> modules = new ArrayList<>();

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static RongExtensionManager getInstance() {
        return instance;
    }

    public void registerExtensionModule(IExtensionModule module) {
        for (IExtensionModule registered : modules)
            if (registered.getClass() == module.getClass())
                return;
        modules.add(module);
        module.onInit(appKey);
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }
}
