// Scan dialog: select-all, and the chosen items posted to the hidden submit-url.
(function () {
    function submitScan() {
        var form = document.getElementById("scan-form");
        var fields = [];
        for (var i = 0; i < form.elements.length; i++) {
            var field = form.elements[i];
            if (!field.name || field.name === "select-all" || (field.type === "checkbox" && !field.checked)) continue;
            fields.push(encodeURIComponent(field.name) + "=" + encodeURIComponent(field.value));
        }
        var request = new XMLHttpRequest();
        request.open("POST", document.querySelector("input[name='submit-url']").value);
        request.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
        request.onload = function () {
            document.getElementById("aui-messages").innerHTML = request.status === 200
                ? request.responseText : "<p>The scan could not be started (" + request.status + ").</p>";
        };
        request.send(fields.join("&"));
    }

    document.addEventListener("DOMContentLoaded", function () {
        var selectAll = document.getElementById("select-all-checkbox");
        selectAll.addEventListener("change", function () {
            var boxes = document.querySelectorAll(".enable-checkbox");
            for (var i = 0; i < boxes.length; i++) boxes[i].checked = selectAll.checked;
        });
        if (window.AP && AP.Dialog) {
            AP.Dialog.getButton("submit").bind(function () { submitScan(); return false; });
        } else {
            var button = document.createElement("button");
            button.className = "aui-button";
            button.type = "button";
            button.textContent = "Scan";
            button.addEventListener("click", submitScan);
            document.getElementById("attachment-form").appendChild(button);
        }
    });
})();
