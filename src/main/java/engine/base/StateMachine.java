/*
 * Queues a state with setNextState and applies it in update after tick: onStateChange runs while
 * currentState still holds the old state, then idleFrames resets. -1 marks no pending change;
 * otherwise idleFrames counts frames since the last change.
 */
package engine.base;

public abstract class StateMachine {
    public int currentState = 0;

    public int idleFrames;

    private int nextState = -1;


    public abstract void tick();

    /**
     * 状态切换时调用
     */
    public abstract void onStateChange(int state);


    public void update() {
        tick();

        if (nextState != -1) {

            int ns = nextState;
            nextState = -1;
            onStateChange(ns);

            currentState = ns;
            idleFrames = 0;

        } else {
            idleFrames++;
        }
    }

    public final void setNextState(int state) {
        System.out.println("-------------------------setNextGameState-------------------------:" + state);
        nextState = state;
    }

}
