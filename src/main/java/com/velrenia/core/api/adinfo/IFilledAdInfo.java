/*
 * Adds no members to IBaseAdInfo; OfmInterstitialListener passes it on load success.
 */
package com.velrenia.core.api.adinfo;

public interface IFilledAdInfo extends IBaseAdInfo {
}
