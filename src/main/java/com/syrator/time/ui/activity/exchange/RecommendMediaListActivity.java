/*
 * Reuses MediaListActivity unchanged under a separate activity class.
 */
package com.syrator.time.ui.activity.exchange;

public class RecommendMediaListActivity extends MediaListActivity{

}
