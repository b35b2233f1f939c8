// Vote links of the results panel: up votes PUT, down votes DELETE; the voted link is marked.
document.addEventListener("click", function (event) {
    var link = event.target.tagName === "SPAN" ? event.target.parentNode : event.target;
    var up = link.className.indexOf("up-vote-lnk") >= 0;
    if (!up && link.className.indexOf("down-vote-lnk") < 0) return;
    event.preventDefault();
    var request = new XMLHttpRequest();
    request.open(up ? "PUT" : "DELETE", link.getAttribute("href"));
    request.onload = function () {
        if (request.status !== 200) return;
        var links = link.parentNode.getElementsByTagName("a");
        for (var i = 0; i < links.length; i++) links[i].className = links[i].className.replace(" voted", "");
        link.className += " voted";
    };
    request.send();
});
