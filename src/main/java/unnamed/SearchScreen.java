/*
 * Search form: a phone field, a nickname field and a search button in one list. List actions 0, 1
 * and 2 start phone input (mode 3), nickname input (mode 6), and the search on a SubmitThread with
 * loading shown. 98 returns to state 5, and 99 goes back to the game.
 */
package unnamed;

import engine.base.GameCanvas;

public final class SearchScreen extends Screen {
    private ItemList searchList;
    public LabeledField phoneField;
    public LabeledField nicknameField;
    private Button searchButton;

    public SearchScreen() {
        addTitle("搜索", 25, top, 10);
        searchList = new ItemList();
        // Height leaves 8 px below the list.
        searchList.setBounds(left, top + 25, width, height - 25 - 8);
        searchList.drawBackground = false;
        searchList.spacingY = 6;
        searchList.spacingX = 8;
        font = Fonts.normal;

        // Fields take 4/5 of the list width: 240 px gives 192.
        int fieldWidth = (searchList.width << 2) / 5;
        phoneField = new LabeledField("手机号码：", font, fieldWidth);
        // Input areas are sized to eleven digits here and to eight wide characters for the
        // nickname.
        phoneField.setTextWidth(font.stringWidth("88888888888"));

        nicknameField = new LabeledField("昵称：", font, fieldWidth);
        // The nickname label takes the phone label's width so both inputs line up; the input gets
        // the rest minus 5 px in both branches.
        int alignedWidth = phoneField.labelWidth;
        LabeledField field = nicknameField;
        if (field.icon != null) {
            field.inputWidth = field.width - 5 - alignedWidth;
            field.labelWidth = alignedWidth;
        } else {
            field.inputWidth = field.width - alignedWidth - 5;
            field.labelWidth = alignedWidth;
        }
        nicknameField.setTextWidth(font.stringWidth("啊啊啊啊啊啊啊啊"));

        searchButton = new Button("搜索", font);

        searchList.addItem(phoneField);
        searchList.addItem(nicknameField);
        searchList.addItem(searchButton);
        searchList.setDefaultItem(searchButton);
        searchList.select(0);
        addComponent(searchList);
    }

    public final void onAction(Object source, int actionId) {
        super.onAction(source, actionId);
        if (source != searchList) {
            return;
        }

        switch (actionId) {
            case 0:
                DataStore.getInputHelper().startInput((byte) 3);
                break;

            case 1:
                DataStore.getInputHelper().startInput((byte) 6);
                break;

            case 2:
                DataStore.showLoading();
                new SubmitThread(this).start();
                break;
        }
    }

    public final void update() {
        super.update();
        // 98 returns to state 5, and 99 goes back to the game.
        if (GameCanvas.pressAction == 98) {
            DataStore.instance.setNextState(5);
        } else if (GameCanvas.pressAction == 99) {
            DataStore.exitGame();
        }
        // Focus is forced on every frame before the list handles keys.
        searchList.focused = true;
        searchList.update();
    }
}
