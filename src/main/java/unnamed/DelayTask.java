/*
 * Dialog action for the challenge notice: choice 1 moves to state 3, and any other choice pauses
 * 600 ms.
 */
package unnamed;

final class DelayTask extends Command2 {
   public final void execute() {
      if(choice==1)
         DataStore.instance.setNextState(3);
      else
         try {
            Thread.sleep(600L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
   }
}
