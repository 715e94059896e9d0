/*
 * A type over IBaseAdInfo that adds no members of its own.
 */
package com.velrenia.core.api.adinfo;

public interface ICacheAdInfo extends IBaseAdInfo {
}
