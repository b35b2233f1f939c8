// Stand-in for the Atlassian Connect Play library's admin script (outside code).
document.addEventListener('click', function (e) {
    var link = e.target;
    if (!link.classList || !link.classList.contains('clear-cache')) {
        return;
    }
    e.preventDefault();
    var xhr = new XMLHttpRequest();
    xhr.open('DELETE', link.getAttribute('href'));
    xhr.onload = function () {
        link.textContent = xhr.status + ' ' + xhr.responseText;
    };
    xhr.send();
});
