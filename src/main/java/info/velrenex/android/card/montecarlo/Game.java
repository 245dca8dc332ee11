/*
 * GameControl drives this contract: init once per new game, start at each round, execLoopEvent on
 * timed ticks followed by isClear, touch, move and release from screen touches during play, and
 * draw on every frame.
 */
package info.velrenex.android.card.montecarlo;

import android.graphics.Canvas;
import android.graphics.PointF;

public interface Game
{
	/**
	 * 初期化
	 */
	public void init();
	
	/**
	 * ゲーム開始
	 */
	public void start();
	
	/**
	 * ループイベント
	 */
	public void execLoopEvent();
	
	
	//----------------------------------------------
	// タッチイベント
	//----------------------------------------------
	
	/**
	 * タッチ
	 */
	public void touch(PointF point);
	
	/**
	 * 移動
	 */
	public void move(PointF point);
	
	/**
	 * リリース
	 */
	public void release(PointF point);
	
	/**
	 * クリア
	 */
	public boolean isClear();
	
	/**
	 * 描画
	 */
	public void draw(Canvas canvas);
}
