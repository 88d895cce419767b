/*
 * Adapts StateMachine to GameCanvas: the canvas calls update each frame, which runs tick and then
 * any queued state change, passed on to applyState. paintScreen calls render only once
 * currentState is not -1, and width and height copy the canvas size at construction.
 */
package engine.base;

import javax.microedition.lcdui.Graphics;

public abstract class GameView extends StateMachine {

    public int width = GameCanvas.screenWidth;
    public int height = GameCanvas.screenHeight;

    public static int ticks = 0;

    public static int frameRate = 10;

    public GameView() {
        GameCanvas.sizeInfo = width + "  " + height;
    }

    /**
     * 绘制当前画面
     */
    public abstract void render(Graphics g);

    public final void update() {
        super.update();
    }

    /**
     * 状态切换时调用
     */
    public abstract void applyState(int state);

    public final void onStateChange(int state) {

        applyState(state);
    }

    /**
     * 重新绘制画面
     */
    public final void paintScreen(Graphics g) {
        if (currentState == -1) {
            System.out.println("  myscreen  尚未初始化  !!!!");
            return;
        }
        render(g);
    }
}
