/*
 * Adds no members to IBaseAdInfo; OfmInterstitialListener passes it to display callbacks.
 */
package com.velrenia.core.api.adinfo;

public interface IAdInfo extends IBaseAdInfo {
}
