/*
 * Builds the challenge form: a duration picker and two buttons in one TextBlock. The picker is a
 * field between ＜ and ＞ arrows that cycles through 6, 12, 24 and 48 hours, and the buttons are 确定
 * and 取消. onAction maps the panel's selected index to an action, so the order in which the
 * constructor registers selectables fixes that mapping. 确定 shows loading and starts
 * ChallengeQueryThread, which reads mode, the field text and the static target back from this
 * screen. update handles the soft keys and the focus jumps between the arrow row and the button
 * row.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import engine.base.GameCanvas;

// new match challenge page
public final class ChallengeScreen extends Screen
{
    public static String target;

    private TextBlock panel;

    public LabeledField durationField;

    private String rightArrow;
    private String leftArrow;
    private String[] durationOptions;

    /**
     * Index into durationOptions, kept within 0..3 by onAction; it decides the text in
     * durationField.
     */
    private int optionIndex;
    /**
     * Only ever set to 1 here; ChallengeQueryThread reads it through getMode.
     */
    private int mode;
    /**
     * Time of the last accepted 确定 press; starting at 0 means the first press always passes the
     * one-second check.
     */
    private long lastQueryTime;

    public ChallengeScreen()
    {
        this.rightArrow = "＞";
        this.leftArrow = "＜";
        this.durationOptions = new String[]
        {
            "6", "12", "24", "48"
        };
        this.optionIndex = 0;

        this.mode = 1;
        this.lastQueryTime = 0;

        final String headerText = "发起挑战";
        this.addTitle(headerText, 25, this.top, 10);

        this.panel = new TextBlock();
        this.panel.setBounds(this.left, this.top + 25, this.width, this.height - 8);
        this.panel.focused = false;
        this.panel.topPadding = 6;
        this.panel.spacing = 8;
        this.font = Fonts.normal;

        // Four fifths of the panel's width, and the field gets a quarter of that: 240 gives 192,
        // then 48.
        final int fieldWidth = (this.panel.width << 2) / 5;

        final ButtonItem durationLabel = new ButtonItem(0, "持续时间：", Fonts.label);
        this.panel.addItem(durationLabel);

        // Registered as selectable 0, which onAction treats as the step-down arrow.
        this.panel.addText(this.leftArrow, 0x3F760A, Fonts.title);
        this.panel.selectables.addElement(this.panel.items.lastElement());

        this.durationField = new LabeledField(null, this.font, fieldWidth >> 2);
        this.durationField.text = this.durationOptions[this.optionIndex];
        this.panel.addItem(this.durationField);

        this.panel.addRightText(this.rightArrow, Fonts.title);
        // Registered as selectable 1, the step-up arrow.
        this.panel.selectables.addElement(this.panel.items.lastElement());

        this.panel.addText("小时", 0, Fonts.label);

        final String confirmLabel = "确定";
        final ButtonItem confirmButton = new ButtonItem(0x3F760A, confirmLabel, this.panel.font);

        this.panel.addItem(confirmButton);
        // Selectables 2 and 3 are 确定 and 取消, matching the index checks in onAction.
        this.panel.selectables.addElement(this.panel.items.lastElement());

        final String cancelLabel = "取消";
        final ButtonItem cancelButton = new ButtonItem(0x3F760A, cancelLabel, this.panel.font);

        this.panel.addItem(cancelButton);
        cancelButton.posX += 10;
        this.panel.selectables.addElement(this.panel.items.lastElement());

        this.addComponent(this.panel);
        this.panel.select(0);
        this.addComponent(this.panel);

        this.panel.focused = true;
    }

    public final void onAction(final Object obj, final int action)
    {
        super.onAction(obj, action);

        if (obj == this.panel)
        {
            if (this.panel.selectedIndex == 0)
            {
                // Stepping stops at the ends: at "6" the ＜ arrow leaves the text unchanged, while
                // one ＞ press from "6" gives "12".
                if (optionIndex - 1 >= 0)
                {
                    optionIndex--;
                    this.durationField.text = this.durationOptions[this.optionIndex];
                }

                return;
            }
            
            if (this.panel.selectedIndex == 1)
            {
                if (optionIndex + 1 <= durationOptions.length - 1)
                {
                    optionIndex++;
                    this.durationField.text = this.durationOptions[this.optionIndex];
                }

                return;
            }
            
            if (this.panel.selectedIndex == 2)
            {
                // Presses within one second of the last accepted one are ignored, so a quick
                // double press starts only one query thread.
                if (System.currentTimeMillis() - this.lastQueryTime < 1000L)
                {
                    return;
                }

                this.lastQueryTime = System.currentTimeMillis();
                DataStore.showLoading();
                new ChallengeQueryThread(this).start();
                return;
            }

            if (this.panel.selectedIndex == 3)
            {
            	DataStore.instance.setNextState(1);
                return;
            }
        }
    }

    public final void update()
    {
        super.update();

        // Key 98 leaves to state 1 and 99 exits; both are checked before the focus jumps.
        if(GameCanvas.pressAction==98)
        	DataStore.instance.setNextState(1);
        else if(GameCanvas.pressAction==99)
        	DataStore.exitGame();
        else if ((this.panel.selectedIndex <= 1) && (GameCanvas.pressAction == Canvas.DOWN))
        {
            // DOWN on either arrow jumps straight to 确定.
            this.panel.selectedIndex = 2;
            this.panel.refreshSelection();
        }
        else if ((this.panel.selectedIndex > 1) && (GameCanvas.pressAction == Canvas.UP))
        {
            // UP on 确定 or 取消 jumps back to ＞.
            this.panel.selectedIndex = 1;
            this.panel.refreshSelection();
        }

        this.panel.update();
    }

    static int getMode(final ChallengeScreen screen)
    {
        return screen.mode;
    }
}
