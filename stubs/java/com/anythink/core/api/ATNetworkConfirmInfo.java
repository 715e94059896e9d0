// Stand-in for the TopOn SDK's ATNetworkConfirmInfo: the download-confirm details of a network.
// The callers only name the type, so it holds nothing.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
