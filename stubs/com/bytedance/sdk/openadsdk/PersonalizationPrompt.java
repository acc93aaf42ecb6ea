// Stand-in for the ad SDK (no registry serves it here): only the members the app calls.
package com.bytedance.sdk.openadsdk;

public interface PersonalizationPrompt {
    String getName();
}
