package com.lo.launcher;

final class FolderIcon extends BubbleTextView {
    final Folder folder;

    FolderIcon(Launcher launcher, FolderInfo info) {
        super(launcher, info, launcher.getDrawable(R.drawable.ic_folder));
        folder = new Folder(launcher, info);
    }
}
